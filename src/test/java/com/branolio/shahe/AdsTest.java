/*
 * Robolectric tests of the ad flow, run on an app that AppTestSupport starts from the launcher,
 * with the first tab page at hand. Each test opens or taps pages in that tab's web view. It then
 * checks the top banner, the interstitial page counter and countdown, the reward ad triggers, or
 * the daily clearing of ads.
 */
package com.branolio.shahe;

import static android.os.Looper.getMainLooper;
import static com.branolio.shahe.AppTestSupport.BASE;
import static com.branolio.shahe.AppTestSupport.open;
import static com.branolio.shahe.AppTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdActivity;
import com.branolio.shahe.activity.CommonShowOneFragmentActivity;
import com.branolio.shahe.activity.main.CommonBannerFragment;
import com.branolio.shahe.activity.main.MainActivity;
import com.branolio.shahe.utils.CommonUtils;
import com.branolio.shahe.utils.CountdownPopupManager;
import com.branolio.shahe.utils.SharedPreferenceProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MainActivity main;
    private CommonBannerFragment home;

    @Before
    public void startApp() throws Exception {
        main = AppTestSupport.startFromLauncher();
        // The page for tab index 0.
        home = page(main, 0);
        // pageNumClick is static and outlives a single test, so it is zeroed before each one.
        MainActivity.pageNumClick = 0;
    }

    private View view(int id) {
        return home.getView().findViewById(id);
    }

    /** Closes the ad screen that MainActivity opened with its close word and returns the ad's name. */
    private String closeShownAd() {
        // Taking the next started intent also removes it from the queue, so each call sees the
        // next ad shown.
        Intent ad = shadowOf(main).getNextStartedActivity();
        ATAdActivity screen = Robolectric.buildActivity(ATAdActivity.class, ad).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        return ad.getStringExtra("adName");
    }

    @Test
    public void topBannerShowsOnScrollFoldsAndCloses() {
        // Scrolling the loaded article is what brings the top banner in.
        open(home, BASE + "/article/7");
        home.getHomeFragmentWebview().scrollTo(0, 50);
        assertEquals(View.VISIBLE, view(R.id.fl_banner).getVisibility());
        ATBannerView banner = (ATBannerView) ((ViewGroup) view(R.id.adview_container)).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // The first click on ll_jintou hides fl_banner after a second of looper time; the second
        // click brings it back at once.
        view(R.id.ll_jintou).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, view(R.id.fl_banner).getVisibility());
        view(R.id.ll_jintou).performClick();
        assertEquals(View.VISIBLE, view(R.id.fl_banner).getVisibility());

        // Closing the banner through its second child hides the banner view itself; only that view
        // is checked here.
        banner.getChildAt(1).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void countedPagesWarnThenShowTheInterstitialAfterTheCountdown() {
        // Two link taps reach the warning point, so tv_home shows and a toast warns of the coming
        // ad. The third tap zeroes the counter and starts the countdown popup. Six seconds of
        // looper time end it and open the interstitial ad screen.
        AppTestSupport.clickLink(home, BASE + "/article/1");
        AppTestSupport.clickLink(home, BASE + "/article/2");
        assertEquals(View.VISIBLE, view(R.id.tv_home).getVisibility());
        assertEquals("即将进入广告…", ShadowToast.getTextOfLatestToast());
        AppTestSupport.clickLink(home, BASE + "/article/3");
        assertEquals(0, MainActivity.pageNumClick);
        assertTrue(CountdownPopupManager.getInstance().isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(CountdownPopupManager.getInstance().isShowing());
        assertEquals("插屏广告 interstitial_page", closeShownAd());
    }

    @Test
    public void noInterstitialOnADayWhoseAdsWereCleared() {
        // With ads cleared for today, taps are still counted, but no countdown starts.
        MainActivity.isShowBannerChapinAdByToday = false;
        for (int i = 0; i < 3; i++) {
            home.addChaPingAdvertiseClickNum();
        }
        assertEquals(3, MainActivity.pageNumClick);
        assertFalse(CountdownPopupManager.getInstance().isShowing());
    }

    @Test
    public void refreshTitleWarnsBeforeTheAdAndResetsPastIt() {
        TextView title = (TextView) view(R.id.tv_home);
        // At exactly the needed count the warning title shows. One past it, refreshTitle hides the
        // title, zeroes the counter and leaves a thank-you text; the next call puts back the
        // regular title.
        MainActivity.pageNumClick = MainActivity.showCpNeedPageCount;
        home.refreshTitle();
        assertEquals(View.VISIBLE, title.getVisibility());
        MainActivity.pageNumClick = MainActivity.showCpNeedPageCount + 1;
        home.refreshTitle();
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(0, MainActivity.pageNumClick);
        assertEquals("感谢馆友理解支持！", title.getText().toString());
        home.refreshTitle();
        assertEquals("沙盒游戏大百科", title.getText().toString());
    }

    @Test
    public void rewardArticleButtonShowsTheRewardAd() {
        // A fuli article makes MainActivity's free-article button visible, and a regular article
        // hides it again.
        open(home, BASE + "/article/fuli");
        TextView freeArticle = main.getFreeArticleAdvertiseTextView();
        assertEquals(View.VISIBLE, freeArticle.getVisibility());
        freeArticle.performClick();
        assertEquals("激励视频广告 reward_article", closeShownAd());
        open(home, BASE + "/article/7");
        assertEquals(View.GONE, freeArticle.getVisibility());

        // Opened with isNeedChapinCountAdd, the landing page counts one page toward the
        // interstitial during setup.
        Intent intent = new Intent(main, CommonShowOneFragmentActivity.class)
                .putExtra("fragmentName", "HomeFragment").putExtra("url", BASE + "/article/fuli").putExtra("isNeedChapinCountAdd", true);
        CommonShowOneFragmentActivity landing = Robolectric.buildActivity(CommonShowOneFragmentActivity.class, intent).setup().get();
        assertEquals(1, MainActivity.pageNumClick);
        CommonBannerFragment page = (CommonBannerFragment) landing.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        open(page, BASE + "/article/fuli");
        // Inside a landing page the reward button is the page's own btn_reward_article_advertise,
        // not MainActivity's text view.
        View reward = page.getView().findViewById(R.id.btn_reward_article_advertise);
        assertEquals(View.VISIBLE, reward.getVisibility());
        reward.performClick();
        assertEquals("激励视频广告 reward_article", closeShownAd());
    }

    @Test
    public void clearAdsStopsBannersAndInterstitialsForTheRestOfTheDay() {
        open(home, BASE + "/article/7");
        // Scrolled first so there is a banner showing to clear.
        home.getHomeFragmentWebview().scrollTo(0, 50);
        view(R.id.iv_clear_advertise_two).performClick();
        // Six seconds of looper time cover the countdown before the reward video.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Closing the reward video is what triggers the clear: only then are the date stored, the
        // daily flag off and the banner container empty and hidden.
        assertEquals("激励视频广告 reward_article", closeShownAd());
        assertEquals(CommonUtils.getDateFormat().format(new Date()), SharedPreferenceProvider.getString("CLICK_CLEAR_BANNBER_ADVERTISE_TIME"));
        assertFalse(MainActivity.isShowBannerChapinAdByToday);
        assertEquals(0, ((ViewGroup) view(R.id.adview_container)).getChildCount());
        assertEquals(View.GONE, view(R.id.fl_banner).getVisibility());
    }

    @Test
    public void adsShowUnlessClearedToday() {
        // With no date stored, ads show.
        assertTrue(CommonUtils.isShowBannerChapinAdByToday());
        SharedPreferenceProvider.putString("CLICK_CLEAR_BANNBER_ADVERTISE_TIME", CommonUtils.getDateFormat().format(new Date()));
        assertFalse(CommonUtils.isShowBannerChapinAdByToday());
        // A past date under the same key lets ads show again.
        SharedPreferenceProvider.putString("CLICK_CLEAR_BANNBER_ADVERTISE_TIME", "2020-01-01");
        assertTrue(CommonUtils.isShowBannerChapinAdByToday());
        // Unparseable text counts as not today instead of throwing.
        assertFalse(CommonUtils.IsToday("not a date"));
    }
}
