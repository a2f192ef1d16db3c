/*
 * Data holder that Gson fills from the config JSON: display rules, the interstitial page count, ad
 * switches and ad ids, reward articles, sites, tab icons and five bottom image banners. Gson
 * matches JSON keys to these field names exactly, so a renamed field is not an error; it just
 * stays null, false or 0. There are only getters, and values arrive by reflection.
 */
package com.branolio.shahe.bean;

import java.util.List;

/**
 * 后台下发的应用配置, 由 Gson 按字段名解析
 */
public class AppCommonConfigBean {
    /**
     * SplashActivity copies this into its static bottomNavigationTag after parsing.
     */
    private String bottomNavigationTag;
    /**
     * These four rule strings are copied into MainActivity's static fields in its onCreate.
     */
    private String isShowBottomStatusRules;
    private String isShowTopTitleRules;
    private String isShowHomeBarRules;
    private String topBannerShowRules;
    /**
     * Read by MainActivity; 0 when the JSON leaves it out.
     */
    private int showCpNeedPageCount;
    private Kaiguan kaiguan;
    private Guanggao guanggao;
    /**
     * MainActivity reads this for each reward video and interstitial, so a config without it makes
     * those ads throw.
     */
    private Guanggaoid guanggaoid;
    private Refresh refresh;
    /**
     * A list key missing from the JSON leaves its field null, not empty; MainActivity loops over
     * duozhandian without a null check.
     */
    private List<RewardArticleBean> fuli;
    private List<DuozhandianItemBeanData> duozhandian;
    private List<BottomTubiaoBean> tubiao;
    /**
     * These five banners share one shape: a link address and an image address.
     */
    private BannerBottomImg bannershouye;
    private BannerBottomImg bannershipin;
    private BannerBottomImg bannershequ;
    private BannerBottomImg bannerfuli;
    private BannerBottomImg bannerwode;

    public String getBottomNavigationTag() { return bottomNavigationTag; }
    public String getIsShowBottomStatusRules() { return isShowBottomStatusRules; }
    public String getIsShowTopTitleRules() { return isShowTopTitleRules; }
    public String getIsShowHomeBarRules() { return isShowHomeBarRules; }
    public String getTopBannerShowRules() { return topBannerShowRules; }
    public int getShowCpNeedPageCount() { return showCpNeedPageCount; }
    public Kaiguan getKaiguan() { return kaiguan; }
    public Guanggao getGuanggao() { return guanggao; }
    public Guanggaoid getGuanggaoid() { return guanggaoid; }
    public Refresh getRefresh() { return refresh; }
    public List<RewardArticleBean> getFuli() { return fuli; }
    public List<DuozhandianItemBeanData> getDuozhandian() { return duozhandian; }
    public List<BottomTubiaoBean> getTubiao() { return tubiao; }
    public BannerBottomImg getBannershouye() { return bannershouye; }
    public BannerBottomImg getBannershipin() { return bannershipin; }
    public BannerBottomImg getBannershequ() { return bannershequ; }
    public BannerBottomImg getBannerfuli() { return bannerfuli; }
    public BannerBottomImg getBannerwode() { return bannerwode; }

    /** 清除广告按钮开关, "1" 显示 */
    public static class Kaiguan {
        private String kaiguan;
        public String getKaiguan() { return kaiguan; }
    }

    /** 激励、横幅、插屏广告开关 */
    public static class Guanggao {
        /**
         * Primitive booleans, so a missing key reads as false.
         */
        private boolean jili;
        private boolean banner;
        private boolean chaping;
        public boolean getJili() { return jili; }
        public boolean getBanner() { return banner; }
        public boolean getChaping() { return chaping; }
    }

    /** 广告位 id */
    public static class Guanggaoid {
        private String dingbuhengfu;
        /**
         * chaping feeds MainActivity's interstitial and jili its reward video; a missing id is
         * passed on as null.
         */
        private String chaping;
        private String jili;
        public String getDingbuhengfu() { return dingbuhengfu; }
        public String getChaping() { return chaping; }
        public String getJili() { return jili; }
    }

    /** 允许下拉刷新的页面规则 */
    public static class Refresh {
        private String url;
        public String getUrl() { return url; }
    }

    /** 站点 */
    public static class DuozhandianItemBeanData {
        /**
         * MainActivity saves id as the selected site, and shows name and img in the drawer row.
         */
        private String id;
        private String name;
        private String img;
        /**
         * These keep snake_case because Gson maps JSON keys to field names verbatim.
         */
        private String shouye_url;
        private String faxiao_url;
        public String getId() { return id; }
        public String getName() { return name; }
        public String getImg() { return img; }
        public String getShouye_url() { return shouye_url; }
        public String getFaxiao_url() { return faxiao_url; }
    }

    /** 底部导航图标 */
    public static class BottomTubiaoBean {
        /**
         * Two image addresses per tab: one for the checked state and one for the unchecked state.
         */
        private String id;
        private String imgSelect;
        private String imgUnSelect;
        public String getId() { return id; }
        public String getImgSelect() { return imgSelect; }
        public String getImgUnSelect() { return imgUnSelect; }
    }

    /** 底部图片广告: 链接与图片 */
    public static class BannerBottomImg {
        private String url;
        private String img;
        public String getUrl() { return url; }
        public String getImg() { return img; }
    }
}
