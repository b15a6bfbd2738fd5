/*
 * Passes a granted reward to the ads object's videoCallBack, only when one is set. After the ad is
 * dismissed or fails, it starts loading a fresh reward video.
 */
package com.jallerel.sdk;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

class RewardVideoInteractionCallback implements RewardVideoAd.RewardVideoInteractionListener {
    final XiaomiAds ads;
    RewardVideoInteractionCallback(XiaomiAds xiaomiAds) {
        ads = xiaomiAds;
    }
    @Override
    public void onReward() {
        if (ads.videoCallBack != null) ads.videoCallBack.onVideoFinished();
    }
    @Override
    public void onAdDismissed() {
        ads.loadRewardVideo();
    }
    @Override
    public void onAdFailed(String message) {
        ads.loadRewardVideo();
    }
}
