/*
 * Copies the interstitial load result into the ads object's two flags. Success sets ready and
 * clears failed. Failure logs the code and message, sets failed and clears ready. These callbacks
 * never leave both flags true.
 */
package com.jallerel.sdk;

import android.util.Log;

import com.miui.zeus.mimo.sdk.InterstitialAd;

class InterLoadCallback implements InterstitialAd.InterstitialAdLoadListener {
    final XiaomiAds ads;
    InterLoadCallback(XiaomiAds xiaomiAds) {
        ads = xiaomiAds;
    }
    @Override
    public void onAdLoadSuccess() {
        ads.isInterAdReady = true;
        ads.isInterAdLoadFail = false;
    }
    @Override
    public void onAdLoadFailed(int errorCode, String errorMsg) {
        Log.e("xiaomiAds", "interstitial load failed " + errorCode + " " + errorMsg);
        ads.isInterAdReady = false;
        ads.isInterAdLoadFail = true;
    }
}
