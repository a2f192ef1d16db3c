/*
 * Gson-filled item of the config's fuli list, holding only the article address.
 */
package com.branolio.shahe.bean;

/**
 * 看广告免费浏览的福利文章
 */
public class RewardArticleBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
