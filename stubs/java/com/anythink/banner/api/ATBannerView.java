// Stand-in for the AnyThink ad SDK's banner view (not served): no network. loadAd shows a plain
// banner with a close word and reports load, show, click (with a download confirm) and close to
// the listener that the app sets.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.network.gdt.GDTDownloadFirmInfo;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private Map<String, Object> localExtra;
    private ATBannerExListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the AnyThink SDK, whose loadAd requests an ad over the network and reports the result
     * later, this stub builds a text banner at once and calls onBannerLoaded and onBannerShow
     * before loadAd returns.
     */
    public void loadAd() {
        removeAllViews();
        ATAdInfo adInfo = new ATAdInfo(placementId);
        TextView ad = new TextView(getContext());
        ad.setText("横幅广告 " + placementId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(0xFFFFE0B2);
        ad.setOnClickListener(v -> {
            listener.onBannerClicked(adInfo);
            listener.onDownloadConfirm(getContext(), adInfo, new GDTDownloadFirmInfo("about:blank",
                    () -> Toast.makeText(getContext(), "开始下载", Toast.LENGTH_SHORT).show()));
        });
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, (Integer) localExtra.get("key_height")));
        TextView close = new TextView(getContext());
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> listener.onBannerClose(adInfo));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        listener.onBannerLoaded();
        listener.onBannerShow(adInfo);
    }
}
