/*
 * Abstract fragment that shows one web page in a MyWebView, with pull-to-refresh, a collapsible
 * top banner ad from the AnyThink SDK, a bottom image banner that opens a link, and fullscreen
 * video from the page. Subclasses return a tab index from getSelectTabPosition, which picks the
 * start URL and the bottom banner content, and turns on tab-specific behaviour for tab 0 and tab
 * 3. A landing URL passed to setCurrenPageUrl before the view is built takes the place of the tab
 * URL. Each URL that MyWebView reports sets bar, button and refresh visibility from URL rule lists
 * in MyApplication.appCommonConfigBean and MainActivity, and starting a scroll loads the banner
 * ad. Page counting goes through the static MainActivity.pageNumClick, and the host is told what
 * to do through EventBus string events.
 */
package com.branolio.shahe.activity.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.branolio.shahe.MyApplication;
import com.branolio.shahe.R;
import com.branolio.shahe.activity.CommonShowOneFragmentActivity;
import com.branolio.shahe.activity.CommonWebViewActivity;
import com.branolio.shahe.activity.SplashActivity;
import com.branolio.shahe.mvp.utils.ToastUtils;
import com.branolio.shahe.utils.CommonUtils;
import com.branolio.shahe.utils.GlideUtils;
import com.branolio.shahe.utils.gdt.DownloadApkConfirmDialogWebView;
import com.branolio.shahe.widget.BottomhomeDialog;
import com.branolio.shahe.widget.MyWebView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 封装webview的公共的类
 */
public abstract class CommonBannerFragment extends Fragment {
    /**
     * Log tag used by the banner ad listener.
     */
    private String TAG="HomeFragment";
    /**
     * Created and placed in fl_banner_containner by initGangGao; null checks elsewhere cover calls
     * made before the view is built.
     */
    private  ATBannerView mBannerView;
    private FrameLayout fl_video;
    /**
     * Shown only when a landing URL is set; its visibility is saved before fullscreen video and
     * restored afterwards.
     */
    private RelativeLayout rl_top;
    private RelativeLayout rl_top_two;
    private FrameLayout fl_top;
    /**
     * Package-private so code in the same package can reach the page; set to null in onDestroy,
     * after which getHomeFragmentWebview returns null.
     */
    MyWebView mWebview;
    private TextView btn_reward_article_advertise;
    private TextView tv_home;
    /**
     * Holds the top banner ad view inside the collapsible fl_banner area.
     */
    private FrameLayout fl_banner_containner;
    private LinearLayout ll_change_zhandian;
    /**
     * Holds imageViewPic, the bottom image banner.
     */
    private FrameLayout add_banner_bootom_container;
    private SmartRefreshLayout sr_refresh;
    /**
     * Built in onCreateView before initView runs, because initImage removes and re-adds this same
     * instance.
     */
    private ImageView imageViewPic;
    private TextView textViewClose;
    /**
     * Set by initImage to a full-width, 100 px high layout for the bottom image.
     */
    private FrameLayout.LayoutParams params;
    /**
     * The tab's bottom banner data: index 0 of getBannerBottomImgByPosition gives the click URL,
     * index 1 the image address.
     */
    private String bottomBannerUrl;
    private String bottomBannerImg;
    /**
     * Last URL reported by the web view, empty until the first report; onScrollStart matches it
     * against the top banner rules.
     */
    private String pagUrl="";
    /**
     * Empty means tab mode, where the tab's URL is loaded; a non-empty value means a landing page
     * inside another host activity.
     */
    private String initDeliverPageUrl ="";
    private Boolean isShowingTip = false;
    private ImageView iv_clear_advertise_two;
    /**
     * 沙盒游戏大百科
     */
    ImageView ivMainReturn;
    /**
     * 沙盒助手
     */
    private ImageView ivReturnHome;
    /**
     * 收起与展开
     */
    private FrameLayout fl_banner;
    /**
     * Both menu buttons open the same bottom dialog.
     */
    ImageView iv_caidan;
    ImageView iv_caidan_two;
    private View statusBarView;
    private Boolean isShowingAd = false;

    public CommonBannerFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same layout is used by every subclass; the tab index only changes content and rules.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        imageViewPic = new ImageView(getContext());
        textViewClose = new TextView(getContext());
        initView(view);
        return view;
    }

    /**
     * Looks up views, wires listeners and loads the first page; the result depends on
     * initDeliverPageUrl and the tab index at the moment the view is created.
     */
    private void initView(View view) {
        fl_video = view.findViewById(R.id.fl_video);
        fl_top = view.findViewById(R.id.fl_top);
        rl_top_two = view.findViewById(R.id.rl_top_two);
        rl_top = view.findViewById(R.id.rl_top);
        // The top bar is visible only for a landing page, e.g. an empty landing URL gives GONE.
        rl_top.setVisibility(TextUtils.isEmpty(initDeliverPageUrl)?View.GONE:View.VISIBLE);
        fl_banner_containner = view.findViewById(R.id.adview_container);
        add_banner_bootom_container = view.findViewById(R.id.add_banner_bootom_container);
        statusBarView = view.findViewById(R.id.view1);
        fl_banner=view.findViewById(R.id.fl_banner);
        fl_banner.setVisibility(View.GONE);
        iv_jiantou=view.findViewById(R.id.iv_jiantou);
        ll_change_zhandian = view.findViewById(R.id.ll_change_zhandian);
        iv_zhandian_icon=view.findViewById(R.id.iv_zhandian_icon);
        ll_change_zhandian.setOnClickListener(v -> {
            // The host activity subscribes to this string event to open its drawer.
            EventBus.getDefault().post("openDrawer");
        });
        // The site switcher shows only in tab mode on tab 0; on other tabs or landing pages it
        // stays hidden.
        ll_change_zhandian.setVisibility((TextUtils.isEmpty(initDeliverPageUrl) && getSelectTabPosition() == 0)?View.VISIBLE:View.GONE);
        GlideUtils.loadRoudeImage(getActivity(), CommonUtils.getSelectZhandianBean().getImg(), iv_zhandian_icon,30);
        btn_reward_article_advertise = view.findViewById(R.id.btn_reward_article_advertise);
        btn_reward_article_advertise.setOnClickListener(v -> {
            // Asks the host, through EventBus, to show the reward ad for free article reading.
            EventBus.getDefault().post("showJiliGuanggao");
        });
        CommonUtils.setCommonnStatusBarView(getActivity(), statusBarView); //设置沉浸式状态栏的颜色
        iv_clear_advertise_two = view.findViewById (R.id.iv_clear_advertise_two);
        // Must run after fl_banner_containner and add_banner_bootom_container are looked up above,
        // since it sizes and fills both.
        initGangGao();
        mWebview = view.findViewById(R.id.wb_view);
        iv_caidan =view.findViewById(R.id.iv_caidan);
        iv_caidan_two =view.findViewById(R.id.iv_caidan_two);
        ivMainReturn = view.findViewById(R.id.iv_return);
        tv_home = view.findViewById (R.id.tv_home);
        sr_refresh=view.findViewById(R.id.sr_refresh);
        // Only pull-down refresh is used; the URL listener later turns refresh on or off per page.
        sr_refresh.setEnableLoadMore(false);
        ClassicsHeader header=new ClassicsHeader(getActivity());
        header.setEnableLastTime(false); //关闭显示最后刷新时间
        sr_refresh.setRefreshHeader(header);
        sr_refresh.setOnRefreshListener(refreshLayout -> {
            // Ends the refresh animation after 1000 ms whatever the page load does; the reload
            // below runs at once.
            refreshLayout.finishRefresh(1000);
            // Tab 3 also reloads the unread message count on each pull.
            if(getSelectTabPosition() ==3){
                //刷新的同时,刷新未读消息Api
                CommonUtils.getNavigationBUnredMessageApi();
            }
            refreshMainActivityWebview ();
        });
        // A host that passes this extra counts the opening of this page as one page toward the
        // interstitial threshold.
        if(getActivity().getIntent().getBooleanExtra("isNeedChapinCountAdd",false)){
            addChaPingAdvertiseClickNum ();
        }
        ivReturnHome = view.findViewById(R.id.iv_main_return);
        view.findViewById(R.id.ll_jintou).setOnClickListener(v -> {
            // Toggles between collapsed and expanded: a down arrow goes with sliding the banner
            // area up out of view, an up arrow with sliding it back down.
            isArrowDown = !isArrowDown;
            if (isArrowDown){
                iv_jiantou.setImageResource(R.drawable.ic_black_xiangxia);
                CommonUtils.animationSlideUp(fl_banner);
            }else {
                iv_jiantou.setImageResource(R.drawable.ic_black_xiangshang);
                CommonUtils.animationSlideDown(fl_banner);
            }

        });
        ivReturnHome.setOnClickListener(v -> {
            // Clears the back/forward history, then loads the same start URL as the first load:
            // the landing URL if set, else the tab's URL.
            mWebview.clearHistory();
            mWebview.loadUrl (TextUtils.isEmpty(initDeliverPageUrl)?CommonUtils.getFragmentWebUrlFromPosition(getSelectTabPosition()):initDeliverPageUrl);
        });
        ivMainReturn.setOnClickListener(v -> {
            // Inside MainActivity back handling is left to CommonUtils; in any other host the
            // activity is closed.
            if(getActivity() instanceof MainActivity){
                CommonUtils.myOnpressBack(getActivity());
            }else{
                getActivity().finish();
            }
        });
        iv_clear_advertise_two.setOnClickListener(v -> {
            // Clearing ads is handled by MainActivity; in other hosts the click does nothing.
            if(getActivity() instanceof MainActivity){
                ((MainActivity) getActivity()).showAdvertiseFromClear();
            }
        });
        iv_caidan.setOnClickListener(v -> {
            showPhoneDilog();
        });
        iv_caidan_two.setOnClickListener(v -> {
            showPhoneDilog();
        });
        mWebview.setWebChromeClient(new WebChromeClient());
        // Every new page title hides the banner area, so a banner from the last page does not
        // carry over.
        mWebview.setWebViewTitleListener((webview, pageTitle, currentPageUrl) -> {
            fl_banner.setVisibility(View.GONE);
        });
        // Same URL choice as the home button: landing URL first, tab URL otherwise.
        mWebview.loadUrl (TextUtils.isEmpty(initDeliverPageUrl)?CommonUtils.getFragmentWebUrlFromPosition(getSelectTabPosition()):initDeliverPageUrl);
        mWebview.setWebViewUrlListener(new MyWebView.WebViewUrlListener() {
            @Override
            public void onReceiverUrl(String currentUrl) {
                Log.v("myTag",".currentUrl="+currentUrl);
                // Keeps the latest URL for the scroll listener's banner rule check.
                if(!pagUrl.equals(currentUrl)){
                    pagUrl = currentUrl;
                }
                // The clear-ads button is shown only when the config switch equals "1"; any other
                // value, including null, hides it.
                if(TextUtils.equals(MyApplication.appCommonConfigBean.getKaiguan().getKaiguan(),"1")){
                    iv_clear_advertise_two.setVisibility(View.VISIBLE);
                }else{
                    iv_clear_advertise_two.setVisibility(View.GONE);
                }
                // Bar rules apply only in bottom navigation mode "B" inside MainActivity; a
                // landing page in CommonShowOneFragmentActivity only decides on the reward button.
                if(!TextUtils.isEmpty(currentUrl) && TextUtils.equals("B",SplashActivity.bottomNavigationTag) && getActivity() instanceof MainActivity) {
                    //底部导航栏的隐藏与显示
                    if(getActivity() !=null){
                        ((MainActivity) getActivity()).hideOrshowBotomBar(CommonUtils.judgNeddShowByRules(MainActivity.isShowBottomStatusRules,currentUrl),currentUrl);
                    }
                    //顶部标题栏的隐藏与显示
                    if(getActivity() !=null){
                        ((MainActivity) getActivity()).hideOrShowTopBar(CommonUtils.judgNeddShowByRules(MainActivity.isShowTopTitleRules,currentUrl),currentUrl);
                    }
                    //沙盒游戏大百科,沙盒助手
                    boolean isShowHomeBar = CommonUtils.judgNeddShowByRules(MainActivity.isShowHomeBarRules, currentUrl);
                    Log.v("myTag",".isShowHomeBar="+isShowHomeBar+";url="+currentUrl);
                    // Top home bar visibility follows the home bar rule list for this URL.
                    rl_top_two.setVisibility(isShowHomeBar ? View.VISIBLE : View.GONE);
                    // 是否需要显示 看广告免费浏览文章
                    if (CommonUtils.isIncludeRewardArticleUrl (currentUrl) && MyApplication.appCommonConfigBean.getGuanggao ().getJili ()) {
                        ((MainActivity) getActivity()).getFreeArticleAdvertiseTextView ().setVisibility (View.VISIBLE);
                    } else {
                        ((MainActivity) getActivity()).getFreeArticleAdvertiseTextView ().setVisibility (View.GONE);
                    }
                }else if(getActivity() != null && getActivity() instanceof CommonShowOneFragmentActivity){
                    // 是否需要显示 看广告免费浏览文章
                    if (!TextUtils.isEmpty(initDeliverPageUrl) && MyApplication.appCommonConfigBean.getGuanggao ().getJili ()
                            && CommonUtils.isIncludeRewardArticleUrl (currentUrl)) {
                        // For landing pages the fragment's own reward button is used rather than
                        // MainActivity's.
                        btn_reward_article_advertise.setVisibility (View.VISIBLE);
                    } else {
                        btn_reward_article_advertise.setVisibility (View.GONE);
                    }
                }
                // Pull-to-refresh and overscroll drag are both allowed only on URLs matched by the
                // refresh rule list.
                sr_refresh.setEnableRefresh(CommonUtils.judgNeddShowByRules (MyApplication.appCommonConfigBean.getRefresh().getUrl(),currentUrl));
                sr_refresh.setEnableOverScrollDrag(CommonUtils.judgNeddShowByRules (MyApplication.appCommonConfigBean.getRefresh().getUrl(),currentUrl));
            }

            @Override
            public void onChapinNeeedAdd(String currentUrl) {
                Log.v("myTag","onChapinNeeedAdd.url="+currentUrl);
                // MyWebView signals that this navigation counts as a page toward the interstitial.
                addChaPingAdvertiseClickNum();
            }
        });
        mWebview.setOnWebViewScrollChangeListener(new MyWebView.OnWebViewScrollChangeListener() {
            @Override
            public void onScrollStart() {
                // All of these must hold: the daily ad flag, a created banner view, the last URL
                // matching the top banner rules, a loaded config, and the banner switch on.
                if(MainActivity.isShowBannerChapinAdByToday && mBannerView != null && CommonUtils.judgNeddShowByRules(MainActivity.topBannerShowRules,pagUrl)
                        && MyApplication.appCommonConfigBean != null && MyApplication.appCommonConfigBean.getGuanggao().getBanner()){
                    //showing a new ad;
                    mBannerView.loadAd();
                    // A new ad is requested on every scroll start that passes the check, and the
                    // area slides down into view.
                    mBannerView.setVisibility(View.VISIBLE);
                    fl_banner.setVisibility(View.VISIBLE);
                    CommonUtils.animationSlideDown (fl_banner);
                }else{
                    // A failed check hides the area, so scrolling on a page outside the rules
                    // removes a shown banner.
                    fl_banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollChanged(int top, boolean isBottom) {
                Log.v("myTag","onScrollChanged;"+top+";isBottom:"+isBottom);
            }
        });
    }

    /**
     * True while the banner area is collapsed by the arrow button; starts expanded.
     */
    private boolean isArrowDown=false;
    private ImageView iv_jiantou;
    private ImageView iv_zhandian_icon;

    /**
     * Builds the bottom image banner first, then the top AnyThink banner with its placement id
     * from the config.
     */
    private void initGangGao() {
        bottomBannerUrl = CommonUtils.getBannerBottomImgByPosition(getSelectTabPosition(),0);
        bottomBannerImg= CommonUtils.getBannerBottomImgByPosition(getSelectTabPosition(),1);
        //底部广告
            initImage();
        //顶部的banner广告
            mBannerView = new ATBannerView(getContext());
            mBannerView.setPlacementId(MyApplication.appCommonConfigBean.getGuanggaoid().getDingbuhengfu());
            // Clears the top container; the picture that initImage added sits in the bottom
            // container and stays.
            clearBannerAdvertise();
            ViewGroup.LayoutParams bannerLayoutParams = fl_banner_containner.getLayoutParams();
            // Banner size follows a 6.4:1 width-to-height ratio, e.g. a 1080 px wide screen gives
            // 1080 / 6.4 = 168.75, cut to 168 px high.
            bannerLayoutParams.width = getResources().getDisplayMetrics().widthPixels;
            bannerLayoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels/6.4f);

            // Size and click-confirm options are handed to the ad SDK as local extras before any
            // load.
            Map<String, Object> localParams = new HashMap<>();
            localParams.put("key_width", bannerLayoutParams.width);
            localParams.put("key_height", bannerLayoutParams.height);
            localParams.put("ad_click_confirm_status", true);
            mBannerView.setLocalExtra(localParams);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Added after clearBannerAdvertise emptied the container, so it is the container's
            // only child.
            fl_banner_containner.addView(mBannerView,params);

            mBannerView.setBannerAdListener(new ATBannerExListener() {
                @Override
                public void onDeeplinkCallback(boolean isRefresh, ATAdInfo adInfo, boolean isSuccess) {
                    Log.i(TAG,"onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
                    try {
                        // GDT download confirmations open an in-app dialog showing the app info
                        // page, which gets the network's callback.
                        if (networkConfirmInfo instanceof GDTDownloadFirmInfo) {
                            final GDTDownloadFirmInfo firmInfo = (GDTDownloadFirmInfo) networkConfirmInfo;
                            new DownloadApkConfirmDialogWebView(context, firmInfo.appInfoUrl, firmInfo.confirmCallBack).show();
                            Log.i(TAG, "nonDownloadConfirm open confirm dialog");
                        }
                    }catch (Exception e){
                        // If the dialog fails, the download is confirmed directly through the
                        // network's callback when there is one.
                        GDTDownloadFirmInfo firmInfo = (GDTDownloadFirmInfo) networkConfirmInfo;
                        if(firmInfo.confirmCallBack != null) {
                            firmInfo.confirmCallBack.onConfirm();
                        }
                    }
                }

                @Override
                public void onBannerLoaded() {
                    Log.i(TAG,"onBannerLoaded");
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    Log.i(TAG,"onBannerFailed: " + adError.getFullErrorInfo());
                }

                @Override
                public void onBannerClicked(ATAdInfo entity) {
                    Log.i(TAG,"onBannerClicked:" + entity.toString());
                }

                @Override
                public void onBannerShow(ATAdInfo entity) {
                    Log.i(TAG,"onBannerShow:" + entity.toString());
                }

                @Override
                public void onBannerClose(ATAdInfo entity) {
                    Log.i(TAG,"onBannerClose:" + entity.toString());
                    // Only the ad view is hidden; fl_banner keeps its visibility until a scroll or
                    // page change sets it.
                    if(fl_banner_containner != null) {
                        //隐藏顶部Banner广告
                        if(mBannerView != null){
                            mBannerView.setVisibility(View.GONE);
                        }
                    }

                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo entity) {
                    Log.i(TAG,"onBannerAutoRefreshed:" + entity.toString());
                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    Log.i(TAG,"onBannerAutoRefreshFail: " + adError.getFullErrorInfo());
                }
            });
            // Keeps the ad above any other child the container may get.
            fl_banner_containner.bringChildToFront(mBannerView);
    }

    /**
     * Restyles system bars when the orientation changes, which happens when fullscreen video
     * forces landscape and when it ends and forces portrait.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: // 横屏
                // Landscape keeps dark status bar text without setting bar colors.
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .keyboardEnable(true)
                        .init();
                break;
            case Configuration.ORIENTATION_PORTRAIT: // 竖屏
                // Portrait sets both bars to the app's light color with dark text.
                ImmersionBar.with(this)
                        .statusBarColor(R.color.color_FFFAE4)
                        .navigationBarColor(R.color.color_FFFAE4)
                        .statusBarDarkFont(true)
                        .keyboardEnable(true)
                        .init();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Callbacks and clients are detached and loading stopped before destroy, and the field is
        // cleared so refreshMainActivityWebview skips a destroyed view.
        if (mWebview != null) {
            mWebview.setValueCallback(null);
            mWebview.stopLoading();
            mWebview.removeAllViews();
            mWebview.setWebViewClient(null);
            mWebview.setWebChromeClient(null);
            unregisterForContextMenu(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    /**
     * Handles file choosing, the loading indicator and HTML5 fullscreen video for mWebview.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        /**
         * Non-null while a fullscreen video view is shown; a second request is refused while it is
         * set.
         */
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        /**
         * Top bar visibilities saved on entering fullscreen so they can be put back on exit.
         */
        private int mTopVisibility;
        private int mTopTwoVisibility;

        @Override
        public boolean
        onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            String[]readMediaImages=new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            String[]writeExternalStorage=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Below Android 13 (TIRAMISU) write storage permission is asked for; from 13 on, read
            // media images.
            String[]permissions=(Build.VERSION.SDK_INT<Build.VERSION_CODES.TIRAMISU)?writeExternalStorage : readMediaImages;
            // The request emits true only when every asked permission is granted.
            rxPermissions.request(permissions).doOnNext(granted -> {
                if (granted) {
                    mWebview.getFile(filePathCallback,getActivity());
                } else {
                    ToastUtils.show("请允许访问读写权限");
                    filePathCallback.onReceiveValue(null);
                }
            }).subscribe();
            // Returning true tells WebView this client now owns filePathCallback; the granted
            // branch passes it on to getFile, the refused one answers it with null.
            return true;
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 hides the loading view; any lower value shows it.
            if (newProgress >= 100) {
                mWebview.hideLoading();
            } else {
                mWebview.showLoading();
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // While a video is already fullscreen, the new view is turned down at once by telling
            // its callback it is hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            fl_banner.setVisibility(View.GONE);
            // The container fills the screen.
            fl_video.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fl_video.addView(mCustomView);
            mCustomViewCallback = callback;
            mWebview.setVisibility(View.GONE);
            mTopVisibility = rl_top.getVisibility();
            mTopTwoVisibility = rl_top_two.getVisibility();
            rl_top.setVisibility(View.GONE);
            rl_top_two.setVisibility(View.GONE);
            statusBarView.setVisibility(View.GONE);
            fl_video.setVisibility(View.VISIBLE);
            // Forcing landscape triggers onConfigurationChanged, which restyles the bars.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  //设置为横屏
        }

        @Override
        public void onHideCustomView() {
            // The WebView is shown again and the banner area hidden even when no custom view is
            // active, because these run before the null check.
            mWebview.setVisibility(View.VISIBLE);
            fl_banner.setVisibility(View.GONE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            rl_top.setVisibility(mTopVisibility);
            rl_top_two.setVisibility(mTopTwoVisibility);
            statusBarView.setVisibility(View.VISIBLE);
            fl_video.removeView(mCustomView);
            // Back to WRAP_CONTENT height so the empty video container takes no screen space.
            fl_video.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Tells WebView the video has left fullscreen before the saved view is cleared.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            // Going back to portrait brings the portrait bar styling from onConfigurationChanged.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //设置为竖屏
            super.onHideCustomView();
        }
    }

    private void initImage() {

        // Removing first keeps a repeat call from adding a view that already has a parent, which
        // addView rejects.
        add_banner_bootom_container.removeView(imageViewPic);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = (int) (width / 6.4f);
        // These 6.4:1 params are replaced by the addView call below, which sets the full-width,
        // 100 px high params.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(width, height);
        imageViewPic.setLayoutParams(imageParams);
        // Glide loads the tab's bottom image asynchronously into the view.
        Glide.with(getContext()).load(bottomBannerImg).into(imageViewPic);
        imageViewPic.setOnClickListener(view -> {
            // A tap opens the banner link in CommonWebViewActivity under the "url" extra.
            Intent intent = new Intent(getContext(), CommonWebViewActivity.class);
            intent.putExtra("url", bottomBannerUrl);
            startActivity(intent);
        });
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 100);
        add_banner_bootom_container.addView(imageViewPic, params);
    }

    private void showPhoneDilog() {
        // The dialog gets the web view so its actions can work on the current page.
        BottomhomeDialog dialog = new BottomhomeDialog(getActivity(),mWebview);
        dialog.show();
    }

    /**
     * Returns null once onDestroy has run.
     */
    public MyWebView getHomeFragmentWebview(){
        return mWebview;
    }

    /**
     * 清除并隐藏顶部Banner广告
     */
    public void clearBannerAdvertise(){
        // This removes every child of the top container, the banner view included, not just hides
        // them.
        fl_banner_containner.removeAllViews();
        // Hides the banner area too, so an empty container is not left showing.
        fl_banner.setVisibility(View.GONE);
    }

    /**
     * 顶部栏的显示与隐藏
     * @param isNeedShowTopBar
     */
    public void hideOrShowTopBar(boolean isNeedShowTopBar){
        // Used by the host to set the top bar per page; the URL listener does not set rl_top.
        rl_top.setVisibility(isNeedShowTopBar?View.VISIBLE:View.GONE);
    }

    /**
     * Tab index of this fragment; it picks the start URL and bottom banner, and tabs 0 and 3 get
     * extra behaviour.
     */
    public abstract int getSelectTabPosition();

    /**
     * 设置当前落地页的Url页面
     * @param deliverPageUrl
     */
    public void setCurrenPageUrl(String deliverPageUrl){
        // Takes effect only if called before onCreateView; later the home button still reads it,
        // but the first load and bar visibility are already fixed.
        this.initDeliverPageUrl = deliverPageUrl;
    }

    /**
     * 沙盒游戏大百科进入,进行新频率的控制;
     */
    public void addChaPingAdvertiseClickNum() {
        //插屏广告点击次数累加
        MainActivity.pageNumClick++;
        // The title is updated with the count after the increment and before the threshold check
        // below.
        refreshTitle();
        Log.v("myTag", ";pageNumClick=" + MainActivity.pageNumClick + ";showCpNeedPageCount=" + MainActivity.showCpNeedPageCount + ";isAdReady=");
        // pageNumClick is static on MainActivity, so all fragments share one count; it is reset to
        // 0 when the interstitial event is posted (or by refreshTitle one page past the threshold),
        // for example with showCpNeedPageCount 3 the third counted page posts it if the daily and
        // config switches are on.
        if (MainActivity.isShowBannerChapinAdByToday && MainActivity.pageNumClick >= MainActivity.showCpNeedPageCount && MyApplication.appCommonConfigBean.getGuanggao().getChaping()) {
            // Both the daily flag and the interstitial config switch must be on; otherwise the
            // count keeps growing until refreshTitle resets it.
            Log.v("myTag", "CountdownPopupManager.show.MainActivity");
            MainActivity.pageNumClick = 0;
            EventBus.getDefault ().post("showChapingBanner"); //提醒MAinactivity
        }
    }

    /**
     * 刷新标题，文章翻了两页 ，显示广告标题
     */
    public void refreshTitle() {
        // With showCpNeedPageCount 3: at count 2 the bold tip title shows with a toast, at 3 it
        // shows again, at 4 it is hidden and the count goes back to 0, and any other count
        // restores the plain title.
        if(MainActivity.pageNumClick == (MainActivity.showCpNeedPageCount - 1)){
            tv_home.setVisibility (View.VISIBLE);
            tv_home.setTextColor (getResources ().getColor (R.color.hint_color2));
            tv_home.setTextSize (Dimension.SP, 16.0f);
            tv_home.setTypeface (null, Typeface.BOLD);
            ToastUtils.showLong ("即将进入广告…");
            return;
        }
        if (MainActivity.pageNumClick == MainActivity.showCpNeedPageCount) {
            tv_home.setVisibility (View.VISIBLE);
            ToastUtils.showLong ("即将进入广告…");
            tv_home.setTextColor (getResources ().getColor (R.color.hint_color2));
            tv_home.setTextSize (Dimension.SP, 16.0f);
            tv_home.setTypeface (null, Typeface.BOLD);
        } else if (MainActivity.pageNumClick == MainActivity.showCpNeedPageCount + 1) {
            // Reached only when the interstitial did not fire at the threshold; the count is reset
            // here, and the thank-you text is set while the title is hidden.
            tv_home.setVisibility (View.GONE);
            MainActivity.pageNumClick = 0;
            tv_home.setText ("感谢馆友理解支持！");
            tv_home.setTextColor (getResources ().getColor (R.color.hint_color2));
            tv_home.setTextSize (Dimension.SP, 16.0f);
            tv_home.setTypeface (null, Typeface.BOLD);
        } else {
            //恢复主页标题
            tv_home.setVisibility (View.GONE);
            tv_home.setText ("沙盒游戏大百科");
            tv_home.setTextColor (getResources ().getColor (R.color.black));
            tv_home.setTextSize (Dimension.SP, 18.0f);
            tv_home.setTypeface (null, Typeface.NORMAL);
        }
    }


    /**
     * 刷新MainActivity中的webView
     */
    public void refreshMainActivityWebview() {
        // Skips the reload after onDestroy has cleared the web view.
        if (mWebview != null) {
            mWebview.reload(); //MainActivity页面,可以进行下拉刷新
        }
    }

}
