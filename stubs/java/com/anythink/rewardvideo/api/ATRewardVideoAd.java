// Stand-in for the AnyThink ad SDK's reward video ad (not served): no network; show puts up a
// plain dialog naming the placement and reports its closing to the listener.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("激励视频广告 " + placementId).setPositiveButton("关闭", null)
                .setOnDismissListener(dialog -> listener.onRewardedVideoAdClosed(new ATAdInfo(placementId))).show();
    }
}
