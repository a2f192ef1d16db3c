/*
 * Main screen with the bottom tab pages, a drawer listing the configured sites, and the ad
 * triggers. onCreate copies display rules and the interstitial page count from
 * MyApplication.appCommonConfigBean into static fields for the pages, builds one drawer row per
 * site, and checks rb_zhuzhan_two so the tab listener shows a page. Each tab page is a
 * HomeFragment tagged "tab" plus its index; it is created on first visit and afterwards only
 * hidden and shown. String events from EventBus open the drawer, show ads or set the unread dot
 * while the activity is registered, from onCreate to onDestroy.
 */
package com.branolio.shahe.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.branolio.shahe.MyApplication;
import com.branolio.shahe.R;
import com.branolio.shahe.bean.AppCommonConfigBean;
import com.branolio.shahe.utils.CommonUtils;
import com.branolio.shahe.utils.CountdownPopupManager;
import com.branolio.shahe.utils.GlideUtils;
import com.branolio.shahe.utils.SharedPreferenceProvider;
import com.branolio.shahe.widget.TipRadioButton;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Date;

/**
 * 首页: 底部导航的五个页面与站点切换抽屉
 */
public class MainActivity extends FragmentActivity {
    /** 显示底部导航栏的页面规则 */
    public static String isShowBottomStatusRules;
    /** 显示顶部标题栏的页面规则 */
    public static String isShowTopTitleRules;
    /** 显示沙盒游戏大百科、沙盒助手栏的页面规则 */
    public static String isShowHomeBarRules;
    /** 显示顶部 banner 广告的页面规则 */
    public static String topBannerShowRules;
    /** 今天是否展示 banner 和插屏广告 */
    public static boolean isShowBannerChapinAdByToday = true;
    /** 已计入插屏广告的页数 */
    public static int pageNumClick = 0;
    /** 展示插屏广告需要的页数 */
    public static int showCpNeedPageCount;

    private DrawerLayout drawerLayout;
    private RadioGroup rgTab;
    private TextView tvFreeArticle;
    /**
     * Index last passed to showTab; back handling, the top bar toggle and a site switch all act on
     * this tab.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Relies on SplashActivity having stored the config; without it, the next line throws a
        // NullPointerException.
        AppCommonConfigBean config = MyApplication.appCommonConfigBean;
        isShowBottomStatusRules = config.getIsShowBottomStatusRules();
        isShowTopTitleRules = config.getIsShowTopTitleRules();
        isShowHomeBarRules = config.getIsShowHomeBarRules();
        topBannerShowRules = config.getTopBannerShowRules();
        showCpNeedPageCount = config.getShowCpNeedPageCount();
        // Worked out once here; showAdvertiseFromClear works it out again after the user clears
        // ads for the day.
        isShowBannerChapinAdByToday = CommonUtils.isShowBannerChapinAdByToday();
        drawerLayout = findViewById(R.id.drawer_layout);
        tvFreeArticle = findViewById(R.id.tv_free_article);
        // The free-article button plays a reward video with nothing to run after it closes.
        tvFreeArticle.setOnClickListener(v -> showJiliGuanggao(null));
        LinearLayout zhandianList = findViewById(R.id.ll_zhandian_list);
        // One inflated row per site: an empty list leaves the drawer empty, and a null list
        // throws.
        for (AppCommonConfigBean.DuozhandianItemBeanData zhandian : config.getDuozhandian()) {
            View item = getLayoutInflater().inflate(R.layout.item_zhandian, zhandianList, false);
            ((TextView) item.findViewById(R.id.tv_item_name)).setText(zhandian.getName());
            GlideUtils.loadRoudeImage(this, zhandian.getImg(), item.findViewById(R.id.iv_item_icon), 30);
            item.setOnClickListener(v -> {
                // The chosen site id is saved before the pages are rebuilt below.
                SharedPreferenceProvider.putString("APP_SELECT_ZHANDIAN", zhandian.getId());
                drawerLayout.closeDrawers();
                // The pages are made again, so they load the new site's URLs and icon.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment page : getSupportFragmentManager().getFragments()) {
                    if (page instanceof CommonBannerFragment) {
                        transaction.remove(page);
                    }
                }
                // The removal is synchronous, so getPage in showTab finds nothing and adds a fresh
                // HomeFragment for the current tab; the other tabs are made again only when next
                // selected.
                transaction.commitNow();
                showTab(currentPosition);
            });
            zhandianList.addView(item);
        }
        rgTab = findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            CommonUtils.setBottomNavigationIconSelect(group, checkedId);
            // The index is the checked button's position among the group's children, so any other
            // child placed before the buttons would shift every tab index.
            showTab(group.indexOfChild(findViewById(checkedId)));
        });
        // The listener is attached first, so this initial check can go through showTab.
        rgTab.check(R.id.rb_zhuzhan_two);
        // onDestroy unregisters, so events are handled only while this activity exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Finds a page by the tag showTab gave it; returns null for a tab not yet opened, or one
     * removed by a site switch.
     */
    private CommonBannerFragment getPage(int position) {
        return (CommonBannerFragment) getSupportFragmentManager().findFragmentByTag("tab" + position);
    }

    /**
     * In one transaction, hides every CommonBannerFragment, then shows the requested page or
     * creates it, so afterwards exactly one of them is visible. Example: going from tab 0 to tab 2
     * for the first time hides tab0 and adds HomeFragment.newInstance(2) with the tag "tab2".
     */
    private void showTab(int position) {
        currentPosition = position;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof CommonBannerFragment) {
                transaction.hide(page);
            }
        }
        CommonBannerFragment page = getPage(position);
        if (page == null) {
            transaction.add(R.id.fl_content, HomeFragment.newInstance(position), "tab" + position);
        } else {
            transaction.show(page);
        }
        transaction.commitNow();
    }

    public void hideOrshowBotomBar(boolean isNeedShowBottomBar, String currentUrl) {
        // GONE rather than INVISIBLE, so the bar takes no space while hidden.
        rgTab.setVisibility(isNeedShowBottomBar ? View.VISIBLE : View.GONE);
    }

    public void hideOrShowTopBar(boolean isNeedShowTopBar, String currentUrl) {
        // Acts only on the current tab's page, and does nothing before that page exists.
        CommonBannerFragment page = getPage(currentPosition);
        if (page != null) {
            page.hideOrShowTopBar(isNeedShowTopBar);
        }
    }

    public TextView getFreeArticleAdvertiseTextView() {
        return tvFreeArticle;
    }

    /**
     * 看广告清除今天的 banner 和插屏广告
     */
    public void showAdvertiseFromClear() {
        // Order: once CommonUtils.showCountDownDialog runs its callback, a reward video plays.
        // Only when that video's listener fires is today's date stored and every page's banner
        // cleared.
        CommonUtils.showCountDownDialog(this, () -> showJiliGuanggao(() -> {
            // With today's date stored under this key, the recomputation on the next line turns
            // the daily ad flag off, as AdsTest expects.
            SharedPreferenceProvider.putString("CLICK_CLEAR_BANNBER_ADVERTISE_TIME", CommonUtils.getDateFormat().format(new Date()));
            isShowBannerChapinAdByToday = CommonUtils.isShowBannerChapinAdByToday();
            // Hidden tab pages are cleared too, not only the visible one.
            for (Fragment page : getSupportFragmentManager().getFragments()) {
                if (page instanceof CommonBannerFragment) {
                    ((CommonBannerFragment) page).clearBannerAdvertise();
                }
            }
        }));
    }

    /**
     * 激励视频广告
     * @param onClosed 广告关闭后执行, 可为 null
     */
    private void showJiliGuanggao(Runnable onClosed) {
        // A new ad object on each call, using the jili ad id from the config's guanggaoid block; a
        // config without that block makes this throw.
        ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(this, MyApplication.appCommonConfigBean.getGuanggaoid().getJili());
        rewardVideoAd.setAdListener(adInfo -> {
            // With a null onClosed the video plays and nothing follows.
            if (onClosed != null) {
                onClosed.run();
            }
        });
        rewardVideoAd.show(this);
    }

    /**
     * Delivered on the main thread whichever thread posts, since the handlers touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("openDrawer".equals(event)) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else if ("showChapingBanner".equals(event)) {
            // When the countdown popup, started with 5, calls back, an interstitial with the
            // config's chaping id is shown.
            CountdownPopupManager.getInstance().show(this, 5, () ->
                    new ATInterstitial(this, MyApplication.appCommonConfigBean.getGuanggaoid().getChaping()).show(this));
        } else if ("showJiliGuanggao".equals(event)) {
            showJiliGuanggao(null);
        } else if (event.startsWith("unread_count_all=")) {
            // Example: "unread_count_all=3" gives 3 and turns the dot on, while
            // "unread_count_all=0" turns it off; a non-numeric suffix makes parseInt throw
            // NumberFormatException.
            int unreadCount = Integer.parseInt(event.substring("unread_count_all=".length()));
            ((TipRadioButton) findViewById(R.id.rb_xiaoxi_two)).setTipOn(unreadCount > 0);
        }
    }

    @Override
    public void onBackPressed() {
        CommonBannerFragment page = getPage(currentPosition);
        // Back first walks the current tab's web history; only when there is no page or no history
        // does CommonUtils.myOnpressBack take the press.
        if (page != null && page.getHomeFragmentWebview().canGoBack()) {
            page.getHomeFragmentWebview().goBack();
        } else {
            CommonUtils.myOnpressBack(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no event reaches an activity being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
