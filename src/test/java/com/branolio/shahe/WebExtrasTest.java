/*
 * Checks what the app adds to its WebViews on the first tab's page: full-screen video, the file
 * chooser with and without the image permission, the loading bar, the stub banner ad's download
 * confirm and APK install. startApp launches the app and keeps that page, its MyWebView and the
 * WebChromeClient the app set on it. Tests call the chrome client's callbacks directly, as the
 * WebView would, and read the results from Robolectric shadows, dialogs and toasts.
 */
package com.branolio.shahe;

import static android.os.Looper.getMainLooper;
import static com.branolio.shahe.AppTestSupport.BASE;
import static com.branolio.shahe.AppTestSupport.open;
import static com.branolio.shahe.AppTestSupport.page;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.branolio.shahe.activity.main.CommonBannerFragment;
import com.branolio.shahe.activity.main.MainActivity;
import com.branolio.shahe.utils.CommonUtils;
import com.branolio.shahe.utils.gdt.DownloadApkConfirmDialogWebView;
import com.branolio.shahe.widget.MyWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebExtrasTest {
    private MainActivity main;
    private CommonBannerFragment home;
    private MyWebView webView;
    private WebChromeClient chrome;

    @Before
    public void startApp() throws Exception {
        main = AppTestSupport.startFromLauncher();
        home = page(main, 0);
        webView = home.getHomeFragmentWebview();
        chrome = shadowOf(webView).getWebChromeClient();
    }

    @Test
    public void videoGoesFullScreenInLandscapeAndBack() {
        View video = new View(main);
        boolean[] hidden = {false};
        // onHideCustomView must run the callback given when showing; the one-element array lets
        // the lambda record that it ran.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        ViewGroup videoFrame = home.getView().findViewById(R.id.fl_video);
        assertEquals(View.VISIBLE, videoFrame.getVisibility());
        assertEquals(video, videoFrame.getChildAt(0));
        // The video frame grows to full height while the WebView is hidden and the screen turns
        // landscape.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, videoFrame.getLayoutParams().height);
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(0, videoFrame.getChildCount());
        // After leaving full screen, adview_container holds exactly one view;
        // downloadAdAsksForConfirmFirst finds the banner as that first child.
        assertEquals(1, ((ViewGroup) home.getView().findViewById(R.id.adview_container)).getChildCount());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
    }

    @Test
    public void grantedFileChooserHandsThePickedImageToThePage() {
        // Granting READ_MEDIA_IMAGES up front lets the chooser open without a permission request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        List<Uri[]> picked = new ArrayList<>();
        // Returning true claims the callback; the app gets null chooser params here and still
        // opens the chooser.
        assertTrue(chrome.onShowFileChooser(webView, picked::add, null));
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        Uri image = Uri.parse("content://media/images/1");
        // Feeding RESULT_OK with the image as data back through the activity hands the page a
        // one-element array holding that Uri.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked.get(0));
    }

    @Test
    public void refusedFileChooserShowsTheToast() {
        List<Uri[]> picked = new ArrayList<>();
        // Without the grant the chooser asks for permission, and the test answers the request the
        // app made with a denial.
        chrome.onShowFileChooser(webView, picked::add, null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        assertEquals("请允许访问读写权限", ShadowToast.getTextOfLatestToast());
        // picked.get(0) being null means the callback ran once with null; had it never run, get(0)
        // would throw.
        assertNull(picked.get(0));
    }

    @Test
    public void downloadAdAsksForConfirmFirst() {
        open(home, BASE + "/article/7");
        webView.scrollTo(0, 50);
        // The banner is the stub ATBannerView; its first child is the ad text, whose click reports
        // a click and a download confirm carrying about:blank and a runnable that toasts 开始下载.
        ViewGroup banner = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.adview_container)).getChildAt(0);
        banner.getChildAt(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The app answers the confirm with a DownloadApkConfirmDialogWebView loading the info URL
        // in wv_app_info; confirming runs the runnable and dismisses the dialog.
        assertTrue(confirm instanceof DownloadApkConfirmDialogWebView);
        assertEquals("about:blank", shadowOf((WebView) confirm.findViewById(R.id.wv_app_info)).getLastLoadedUrl());
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void apkInstallGoesThroughTheFileProvider() {
        // The APK sits in the app's files dir, which the FileProvider maps to the files path under
        // authority com.branolio.shahe.fileProvider.
        CommonUtils.installAPK(new File(main.getFilesDir(), "update.apk").getPath());
        // The intent is started through the application, so it is read from the application's
        // shadow.
        Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.branolio.shahe.fileProvider/files/update.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The read grant lets the installer open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void loadingBarFollowsTheProgress() {
        // The WebView's first child is the app's loading bar: visible at progress 40, gone at 100.
        View loading = webView.getChildAt(0);
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, loading.getVisibility());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, loading.getVisibility());
    }
}
