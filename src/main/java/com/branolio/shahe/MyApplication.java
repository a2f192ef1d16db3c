/*
 * Keeps the application context and the downloaded config in static fields, so any class can reach
 * them without a context of its own; getContext returns null until onCreate has run.
 */
package com.branolio.shahe;

import android.app.Application;
import android.content.Context;

import com.branolio.shahe.bean.AppCommonConfigBean;

public class MyApplication extends Application {
    private static Context context;
    /**
     * 后台下发的应用配置, SplashActivity 加载完成后赋值
     */
    public static AppCommonConfigBean appCommonConfigBean;
    /**
     * 当前福利文章在配置 fuli 列表中的位置
     */
    private static int articelRewardCurrentPotion;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setArticelRewardCurrentPotion(int position) {
        articelRewardCurrentPotion = position;
    }
}
