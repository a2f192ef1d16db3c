/*
 * Shows one MyWebView filling the screen, built in code rather than from a layout, and loads the
 * "url" extra into it.
 */
package com.branolio.shahe.activity;

import android.app.Activity;
import android.os.Bundle;

import com.branolio.shahe.widget.MyWebView;

/**
 * 打开 extra "url" 指定的网页
 */
public class CommonWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyWebView webView = new MyWebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
