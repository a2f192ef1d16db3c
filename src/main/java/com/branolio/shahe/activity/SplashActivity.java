/*
 * Startup screen that shows the app name while CommonHttpUtils.get fetches the app config. The
 * callback runs on the main thread and parses the JSON with Gson. On success it stores the config
 * and its bottom navigation tag, opens MainActivity and closes itself; a failed request or parse
 * shows a toast and just closes.
 */
package com.branolio.shahe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.branolio.shahe.MyApplication;
import com.branolio.shahe.R;
import com.branolio.shahe.activity.main.MainActivity;
import com.branolio.shahe.bean.AppCommonConfigBean;
import com.branolio.shahe.http.ApiUrl;
import com.branolio.shahe.mvp.utils.ToastUtils;
import com.branolio.shahe.utils.CommonHttpUtils;
import com.google.gson.Gson;

/**
 * 启动页: 加载后台配置后进入首页
 */
public class SplashActivity extends Activity {
    /**
     * 底部导航方式: "A" 固定地址, "B" 取自选择的站点
     */
    public static String bottomNavigationTag = "B";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setGravity(Gravity.CENTER);
        setContentView(title);
        CommonHttpUtils.get(ApiUrl.APP_CONFIG, response -> {
            AppCommonConfigBean config = null;
            // A null response from a failed request makes Gson return null, and malformed JSON
            // throws; both end in the null branch below.
            try {
                config = new Gson().fromJson(response, AppCommonConfigBean.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (config == null) {
                ToastUtils.show("配置加载失败，请检查网络");
                finish();
                return;
            }
            // Stored before MainActivity starts, because MainActivity.onCreate reads this config
            // with no null check.
            MyApplication.appCommonConfigBean = config;
            // A config without this key sets the tag to null, replacing the "B" default.
            bottomNavigationTag = config.getBottomNavigationTag();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
