/*
 * Confirmation dialog for an ad's app download: a WebView shows the page at appInfoUrl, and the
 * confirm button calls the SDK callback's onConfirm before dismissing. Cancel only dismisses, so
 * the callback is not told; with a null callback, confirm also just dismisses.
 */
package com.branolio.shahe.utils.gdt;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.branolio.shahe.R;

/**
 * 广告应用下载前的确认框: 展示应用信息页, 确认后开始下载
 */
public class DownloadApkConfirmDialogWebView extends Dialog {

    public DownloadApkConfirmDialogWebView(Context context, String appInfoUrl, GDTDownloadFirmInfo.DownloadConfirmCallBack callBack) {
        super(context);
        setContentView(R.layout.dialog_download_confirm);
        ((WebView) findViewById(R.id.wv_app_info)).loadUrl(appInfoUrl);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onConfirm();
            }
            dismiss();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }
}
