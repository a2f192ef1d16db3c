// Stand-in for the AnyThink ad SDK's reward video ad (not served): no network; show opens the
// stand-in ad screen naming the placement and reports its closing to the listener.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdActivity;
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
        ATAdActivity.show(activity, "激励视频广告 " + placementId, () -> listener.onRewardedVideoAdClosed(new ATAdInfo(placementId)));
    }
}
