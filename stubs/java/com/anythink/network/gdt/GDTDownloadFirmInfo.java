// Stand-in for the AnyThink ad SDK's GDT download confirm info (not served): the app info page
// to show and the callback that starts the download.
package com.anythink.network.gdt;

import com.anythink.core.api.ATNetworkConfirmInfo;

public class GDTDownloadFirmInfo extends ATNetworkConfirmInfo {
    public interface DownloadConfirmCallBack {
        void onConfirm();
    }

    public String appInfoUrl;
    public DownloadConfirmCallBack confirmCallBack;

    public GDTDownloadFirmInfo(String appInfoUrl, DownloadConfirmCallBack confirmCallBack) {
        this.appInfoUrl = appInfoUrl;
        this.confirmCallBack = confirmCallBack;
    }
}
