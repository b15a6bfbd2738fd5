package com.jallerel.sdk;

import com.miui.zeus.mimo.sdk.InterstitialAd;

class XiaomiAdsClosure6 implements InterstitialAd.InterstitialAdInteractionListener {
    final XiaomiAds ads;
    XiaomiAdsClosure6(XiaomiAds xiaomiAds) {
        ads = xiaomiAds;
    }
    @Override
    public void onAdShow() {
        ads.setInterLastTime(System.currentTimeMillis());
    }
    @Override
    public void onAdClosed() {
        ads.isInterAdReady = false;
        ads.loadInter();
    }
}
