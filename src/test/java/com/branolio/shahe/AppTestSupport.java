package com.branolio.shahe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;

import com.branolio.shahe.activity.SplashActivity;
import com.branolio.shahe.activity.main.CommonBannerFragment;
import com.branolio.shahe.activity.main.MainActivity;
import androidx.fragment.app.FragmentActivity;

import com.branolio.shahe.widget.MyWebView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.net.BindException;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/** Starts the backend stand-in once and the app from its launcher, as a user does. */
public class AppTestSupport {
    public static final String BASE = "http://127.0.0.1:" + BackendServer.PORT;

    static {
        try {
            BackendServer.start(Path.of("stubs/backend/data"));
        } catch (BindException alreadyRunning) {
            // The stand-in started by hand (README) serves the tests as well.
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The previous test's MainActivity: Robolectric leaves it registered on EventBus. */
    private static MainActivity running;

    /** The launcher loads the config, then MainActivity opens from the intent it started. */
    public static MainActivity startFromLauncher() throws InterruptedException {
        if (running != null) {
            EventBus.getDefault().unregister(running);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        running = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        return running;
    }

    public static CommonBannerFragment page(FragmentActivity activity, int tab) {
        return (CommonBannerFragment) activity.getSupportFragmentManager().findFragmentByTag("tab" + tab);
    }

    /** The page's WebView reaches the URL, with the client callbacks of a page load. */
    public static void open(CommonBannerFragment page, String url) {
        MyWebView webView = page.getHomeFragmentWebview();
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl(url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A link inside the page is opened. */
    public static void clickLink(CommonBannerFragment page, String url) {
        MyWebView webView = page.getHomeFragmentWebview();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    public static String lastUrl(CommonBannerFragment page) {
        return shadowOf(page.getHomeFragmentWebview()).getLastLoadedUrl();
    }
}
