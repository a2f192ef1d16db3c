// Stand-in for the AnyThink ad SDK's reward video listener (not served): the callback the app uses.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;

public interface ATRewardVideoListener {
    void onRewardedVideoAdClosed(ATAdInfo adInfo);
}
