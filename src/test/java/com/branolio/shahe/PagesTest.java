package com.branolio.shahe;

import static android.os.Looper.getMainLooper;
import static com.branolio.shahe.AppTestSupport.BASE;
import static com.branolio.shahe.AppTestSupport.lastUrl;
import static com.branolio.shahe.AppTestSupport.open;
import static com.branolio.shahe.AppTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.branolio.shahe.activity.CommonShowOneFragmentActivity;
import com.branolio.shahe.activity.CommonWebViewActivity;
import com.branolio.shahe.activity.SplashActivity;
import com.branolio.shahe.activity.main.CommonBannerFragment;
import com.branolio.shahe.activity.main.MainActivity;
import com.branolio.shahe.activity.main.PrivacyDialog;
import com.branolio.shahe.utils.CommonUtils;
import com.branolio.shahe.utils.SharedPreferenceProvider;
import com.branolio.shahe.widget.BottomhomeDialog;
import com.branolio.shahe.widget.TipRadioButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        main = AppTestSupport.startFromLauncher();
    }

    /**
     * Finds the id inside this page fragment's own view tree, so ids like rl_top resolve within
     * that page rather than the whole activity; an absent id ends in a NullPointerException.
     */
    private int visibility(CommonBannerFragment page, int id) {
        return page.getView().findViewById(id).getVisibility();
    }

    @Test
    public void tabsShowOnePagePerTab() {
        // Selecting the mine tab shows the page tagged tab4, which is expected to have loaded
        // /user/info.
        main.findViewById(R.id.rb_mine_two).performClick();
        assertEquals(BASE + "/user/info", lastUrl(page(main, 4)));
        // Switching tabs hides the other page instead of removing it, so page(main, 0) still finds
        // the fragment and isHidden tells which one shows.
        assertTrue(page(main, 0).isHidden());
        main.findViewById(R.id.rb_zhuzhan_two).performClick();
        assertFalse(page(main, 0).isHidden());
        assertTrue(page(main, 4).isHidden());
    }

    @Test
    public void pageRulesShowAndHideTheBars() {
        CommonBannerFragment home = page(main, 0);
        SmartRefreshLayout refresh = home.getView().findViewById(R.id.sr_refresh);
        // The article URL is expected to hide the bottom tab group and show the plain top bar
        // rl_top instead of rl_top_two.
        open(home, BASE + "/article/7");
        assertEquals(View.GONE, main.findViewById(R.id.rg_tab).getVisibility());
        assertEquals(View.VISIBLE, visibility(home, R.id.rl_top));
        assertEquals(View.GONE, visibility(home, R.id.rl_top_two));
        // autoRefresh returns false when it cannot start a refresh, so here it serves as the probe
        // that pull-to-refresh is off on the article page; the later call shows it on for
        // /zhuzhan/faxian.
        assertFalse(refresh.autoRefresh());
        open(home, BASE + "/zhuzhan/faxian");
        assertEquals(View.VISIBLE, main.findViewById(R.id.rg_tab).getVisibility());
        assertEquals(View.GONE, visibility(home, R.id.rl_top));
        assertEquals(View.VISIBLE, visibility(home, R.id.rl_top_two));
        assertEquals(View.VISIBLE, visibility(home, R.id.iv_clear_advertise_two));
        assertTrue(refresh.autoRefresh());
    }

    @Test
    public void refreshOnTheMessageTabReloadsAndShowsTheUnreadTip() throws Exception {
        main.findViewById(R.id.rb_xiaoxi_two).performClick();
        CommonBannerFragment messages = page(main, 3);
        ((SmartRefreshLayout) messages.getView().findViewById(R.id.sr_refresh)).autoRefresh();
        // Advances the main looper's clock by one second so delayed steps queued by the refresh
        // run before polling.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        TipRadioButton tab = main.findViewById(R.id.rb_xiaoxi_two);
        // The tip turns on after work outside the main looper, so waitFor sleeps and idles in
        // turns, up to about five seconds, until it shows.
        AppTestSupport.waitFor(tab::isTipOn);
        assertTrue(tab.isTipOn());
        // Exactly one reload: the refresh reloads the message page's WebView once, and the count
        // started at zero with this launch.
        assertEquals(1, shadowOf(messages.getHomeFragmentWebview()).getReloadInvocations());
        // MainActivity takes unread counts as plain String events on the default EventBus, and a
        // zero count clears the tip with no idling; AppTestSupport unregisters the previous test's
        // activity so only this one receives the event.
        EventBus.getDefault().post("unread_count_all=0");
        assertFalse(tab.isTipOn());
    }

    @Test
    public void bottomPictureBannerOpensItsLink() {
        // The first child of the bottom banner container is the picture banner; clicking it starts
        // CommonWebViewActivity with the link in the url extra.
        ViewGroup bottom = page(main, 0).getView().findViewById(R.id.add_banner_bootom_container);
        bottom.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BASE + "/promo/shouye", next.getStringExtra("url"));
        // Building the next activity from that intent checks the link is loaded; the activity's
        // content root is the WebView itself.
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, next).setup().get();
        View content = ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(BASE + "/promo/shouye", shadowOf((android.webkit.WebView) content).getLastLoadedUrl());
    }

    @Test
    public void pageButtonsGoHomeOpenTheMenuAndAskBeforeExit() {
        CommonBannerFragment home = page(main, 0);
        // Starting from an article page, the return icon is expected to clear the WebView history
        // and load the tab's home URL again.
        open(home, BASE + "/article/7");
        home.getView().findViewById(R.id.iv_main_return).performClick();
        assertTrue(shadowOf(home.getHomeFragmentWebview()).wasClearHistoryCalled());
        assertEquals(BASE + "/zhuzhan/", lastUrl(home));

        // The menu icon opens a BottomhomeDialog; its refresh entry reloads the page once and
        // dismisses the dialog.
        home.getView().findViewById(R.id.iv_caidan_two).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof BottomhomeDialog);
        menu.findViewById(R.id.tv_refresh).performClick();
        assertEquals(1, shadowOf(home.getHomeFragmentWebview()).getReloadInvocations());
        assertFalse(menu.isShowing());

        // With history to go back to, the back key moves the WebView back instead of leaving.
        shadowOf(home.getHomeFragmentWebview()).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(home.getHomeFragmentWebview()).getGoBackInvocations());
        shadowOf(home.getHomeFragmentWebview()).setCanGoBack(false);
        // Without history, only the state after the second back press is checked: the exit
        // question then shows as a PrivacyDialog.
        main.onBackPressed();
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof PrivacyDialog && exit.isShowing());
    }

    @Test
    public void siteSwitcherReloadsThePagesOnTheChosenSite() {
        // Tapping the site switcher opens the drawer from the start edge.
        page(main, 0).getView().findViewById(R.id.ll_change_zhandian).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer slides with a scroller that moves only when computeScroll is called, and
        // Robolectric draws no frames, so the loop steps 30 frames of 20 ms by hand.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ((ViewGroup) main.findViewById(R.id.ll_zhandian_list)).getChildAt(1).performClick();
        // The second entry of the site list saves site id 2 and reloads the first tab on that
        // site's /fenzhan/ path.
        assertEquals("2", SharedPreferenceProvider.getString("APP_SELECT_ZHANDIAN"));
        assertEquals(BASE + "/fenzhan/", lastUrl(page(main, 0)));
    }

    @Test
    public void loginAndLogoutPages() {
        // commonJinruLoginPage starts a CommonShowOneFragmentActivity holding one
        // CommonBannerFragment in fl_content that loads /login.
        CommonUtils.commonJinruLoginPage(main);
        Intent next = shadowOf(main).getNextStartedActivity();
        CommonShowOneFragmentActivity landing = Robolectric.buildActivity(CommonShowOneFragmentActivity.class, next).setup().get();
        CommonBannerFragment page = (CommonBannerFragment) landing.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertEquals(BASE + "/login", lastUrl(page));
        // This page shows the top bar but no site switcher.
        assertEquals(View.VISIBLE, visibility(page, R.id.rl_top));
        assertEquals(View.GONE, visibility(page, R.id.ll_change_zhandian));
        // commonTuichuLoginPage goes back to MainActivity from the given activity.
        CommonUtils.commonTuichuLoginPage(landing);
        assertEquals(MainActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        // The return icon finishes the landing activity.
        page.getView().findViewById(R.id.iv_return).performClick();
        assertTrue(landing.isFinishing());
    }

    @Test
    public void rulesMatchTheUrlPath() {
        assertTrue(CommonUtils.judgNeddShowByRules("/a, /user/*", "http://h/user/7?x=1"));
        assertTrue(CommonUtils.judgNeddShowByRules("/a.php", "http://h/a.php"));
        // A dot is literal, so /a.php does not match /aXphp.
        assertFalse(CommonUtils.judgNeddShowByRules("/a.php", "http://h/aXphp"));
        assertFalse(CommonUtils.judgNeddShowByRules("/user/*", "http://h/users"));
        // Non-HTTP URLs can match too: about:* matches about:blank.
        assertTrue(CommonUtils.judgNeddShowByRules("about:*", "about:blank"));
        // Null rules match nothing.
        assertFalse(CommonUtils.judgNeddShowByRules(null, "http://h/"));
    }

    @Test
    public void tabUrlsFollowTheTagAndTheSelectedSite() {
        // On the default site, position 3 is /user/message.
        assertEquals(BASE + "/user/message", CommonUtils.getFragmentWebUrlFromPosition(3));
        SharedPreferenceProvider.putString("APP_SELECT_ZHANDIAN", "2");
        // Selecting site 2 switches the path prefix, so position 1 becomes /fenzhan/faxian.
        assertEquals(BASE + "/fenzhan/faxian", CommonUtils.getFragmentWebUrlFromPosition(1));
        SharedPreferenceProvider.putString("APP_SELECT_ZHANDIAN", "gone");
        // An unknown site id falls back to site 1.
        assertEquals("1", CommonUtils.getSelectZhandianBean().getId());
        // With navigation tag A the tab URLs come from another set: position 0 is /?app= and
        // position 4 /qaaag.php, while position 5, past the five tabs, gives an empty string.
        SplashActivity.bottomNavigationTag = "A";
        assertEquals(BASE + "/?app=", CommonUtils.getFragmentWebUrlFromPosition(0));
        assertEquals(BASE + "/qaaag.php", CommonUtils.getFragmentWebUrlFromPosition(4));
        assertEquals("", CommonUtils.getFragmentWebUrlFromPosition(5));
    }
}
