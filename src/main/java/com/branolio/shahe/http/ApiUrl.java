/*
 * Builds endpoint addresses from the base_url string resource when the class loads, so it must not
 * be touched before MyApplication.onCreate has set the context.
 */
package com.branolio.shahe.http;

import com.branolio.shahe.MyApplication;
import com.branolio.shahe.R;

public class ApiUrl {
    /**
     * 后台地址, 取自字符串资源 base_url
     */
    public static final String BASE_URL = MyApplication.getContext().getString(R.string.base_url);
    /**
     * 应用配置
     */
    public static final String APP_CONFIG = BASE_URL + "/api/app/config";
}
