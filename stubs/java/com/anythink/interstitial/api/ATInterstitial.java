// Stand-in for the AnyThink ad SDK's interstitial ad (not served): no network; show opens the
// stand-in ad screen naming the placement.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdActivity;

public class ATInterstitial {
    private final String placementId;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void show(Activity activity) {
        ATAdActivity.show(activity, "插屏广告 " + placementId, null);
    }
}
