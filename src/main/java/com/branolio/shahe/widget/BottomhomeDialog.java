/*
 * Bottom menu for a MyWebView: reload the page, copy its address to the clipboard, or cancel, and
 * each choice dismisses the dialog.
 */
package com.branolio.shahe.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.branolio.shahe.R;
import com.branolio.shahe.mvp.utils.ToastUtils;

/**
 * 页面菜单: 底部弹出, 对当前页面刷新或复制地址
 */
public class BottomhomeDialog extends Dialog {

    public BottomhomeDialog(Activity activity, MyWebView webView) {
        super(activity);
        setContentView(R.layout.dialog_bottom_home);
        // Set after setContentView, so the window sits at the bottom and spans the full width
        // instead of the default centered size.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            webView.reload();
            dismiss();
        });
        findViewById(R.id.tv_copy_link).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The address is read at click time, so the copy holds whichever page is showing then;
            // before any page loads, getUrl returns null.
            clipboard.setPrimaryClip(ClipData.newPlainText("url", webView.getUrl()));
            ToastUtils.show("链接已复制");
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
