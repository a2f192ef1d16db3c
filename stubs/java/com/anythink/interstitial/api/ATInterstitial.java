// Stand-in for the AnyThink ad SDK's interstitial ad (not served): no network; show puts up a
// plain dialog naming the placement, closed with its button.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class ATInterstitial {
    private final String placementId;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("插屏广告 " + placementId).setPositiveButton("关闭", null).show();
    }
}
