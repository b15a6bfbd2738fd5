/*
 * Each show records the current time through setInterLastTime. Each close clears the ready flag
 * and starts loading the next interstitial.
 */
package com.jallerel.sdk;

import com.miui.zeus.mimo.sdk.InterstitialAd;

class InterInteractionCallback implements InterstitialAd.InterstitialAdInteractionListener {
    final XiaomiAds ads;
    InterInteractionCallback(XiaomiAds xiaomiAds) {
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
