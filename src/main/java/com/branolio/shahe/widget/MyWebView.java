/*
 * WebView with JavaScript and DOM storage on, a hidden progress bar along its top, and three
 * optional listeners fed by its own WebViewClient and scroll handling. Link taps inside a page
 * report an address to count toward interstitials, page starts report the new address, and page
 * finishes report the title. Scrolling reports a start after each pause, plus every offset with a
 * flag for reaching the bottom. getFile opens the system image picker and hands the result to the
 * page's callback.
 */
package com.branolio.shahe.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * 页面使用的 WebView: 通过自己的 WebViewClient 和滚动回调通知地址、标题与滚动变化,
 * 并提供加载进度条和图片选择
 */
public class MyWebView extends WebView {

    public interface WebViewTitleListener {
        void onReceivedTitle(WebView webview, String pageTitle, String currentPageUrl);
    }

    public interface WebViewUrlListener {
        /** 每打开一个新地址 */
        void onReceiverUrl(String currentUrl);

        /** 在页面内点开链接, 计入插屏广告的页数 */
        void onChapinNeeedAdd(String currentUrl);
    }

    public interface OnWebViewScrollChangeListener {
        void onScrollStart();

        void onScrollChanged(int top, boolean isBottom);
    }

    private WebViewTitleListener webViewTitleListener;
    private WebViewUrlListener webViewUrlListener;
    private OnWebViewScrollChangeListener onWebViewScrollChangeListener;
    private ValueCallback<Uri[]> valueCallback;
    private final ProgressBar progressBar;
    private boolean isScrolling;
    /**
     * Runs only after 300 ms pass with no scroll step, and ends the current scroll.
     */
    private final Runnable scrollEnd = () -> isScrolling = false;

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Indeterminate, so it shows that loading is going on rather than a percentage.
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        // WebView is an AbsoluteLayout, so the bar is a child placed at the top-left, 8 pixels
        // tall and full width.
        addView(progressBar, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 8, 0, 0));
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (webViewUrlListener != null) {
                    webViewUrlListener.onChapinNeeedAdd(request.getUrl().toString());
                }
                // false lets the WebView load the link itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webViewUrlListener != null) {
                    // Fires for each page start, including loadUrl and reloads.
                    webViewUrlListener.onReceiverUrl(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webViewTitleListener != null) {
                    webViewTitleListener.onReceivedTitle(view, view.getTitle(), url);
                }
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onWebViewScrollChangeListener == null) {
            return;
        }
        // A scroll that follows 300 ms without scrolling counts as a new start.
        if (!isScrolling) {
            isScrolling = true;
            onWebViewScrollChangeListener.onScrollStart();
        }
        // Putting the end back on each step keeps one continuous fling a single scroll.
        removeCallbacks(scrollEnd);
        postDelayed(scrollEnd, 300);
        // getContentHeight is in CSS pixels; multiplying by density gives view pixels to compare
        // with the offset. Example: content 2000 at density 2 is 4000 px, so with a 1000 px view
        // the bottom flag turns on once t reaches 3000.
        float contentHeight = getContentHeight() * getResources().getDisplayMetrics().density;
        onWebViewScrollChangeListener.onScrollChanged(t, t + getHeight() >= contentHeight);
    }

    public void setWebViewTitleListener(WebViewTitleListener listener) {
        webViewTitleListener = listener;
    }

    public void setWebViewUrlListener(WebViewUrlListener listener) {
        webViewUrlListener = listener;
    }

    public void setOnWebViewScrollChangeListener(OnWebViewScrollChangeListener listener) {
        onWebViewScrollChangeListener = listener;
    }

    public void setValueCallback(ValueCallback<Uri[]> callback) {
        valueCallback = callback;
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(GONE);
    }

    /**
     * 打开系统图片选择, 选中的文件 (取消时为 null) 交给页面的回调
     */
    public void getFile(ValueCallback<Uri[]> callback, Activity activity) {
        // Kept in the field so the result handler can clear it once it has been used.
        valueCallback = callback;
        ((ComponentActivity) activity).getActivityResultRegistry()
                .register("MyWebView.getFile", new ActivityResultContracts.GetContent(), uri -> {
                    if (valueCallback != null) {
                        // A chosen image arrives as a one-element array and a cancel as null;
                        // clearing the field afterwards lets one callback fire only once.
                        valueCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                        valueCallback = null;
                    }
                })
                .launch("image/*");
    }
}
