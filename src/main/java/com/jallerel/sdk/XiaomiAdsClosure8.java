package com.jallerel.sdk;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

class XiaomiAdsClosure8 implements RewardVideoAd.RewardVideoInteractionListener {
    final XiaomiAds ads;
    XiaomiAdsClosure8(XiaomiAds xiaomiAds) {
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
