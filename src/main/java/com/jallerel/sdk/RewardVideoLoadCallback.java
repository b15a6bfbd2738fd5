/*
 * Copies the reward-video load result into the ads object. Success sets isVideoAdReady and clears
 * isVideoAdLoadFail. Failure logs the error code and message and sets the two flags the other way
 * round.
 */
package com.jallerel.sdk;

import android.util.Log;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

class RewardVideoLoadCallback implements RewardVideoAd.RewardVideoLoadListener {
    final XiaomiAds ads;
    RewardVideoLoadCallback(XiaomiAds xiaomiAds) {
        ads = xiaomiAds;
    }
    @Override
    public void onAdLoadSuccess() {
        ads.isVideoAdReady = true;
        ads.isVideoAdLoadFail = false;
    }
    @Override
    public void onAdLoadFailed(int errorCode, String errorMsg) {
        Log.e("xiaomiAds", "reward video load failed " + errorCode + " " + errorMsg);
        ads.isVideoAdReady = false;
        ads.isVideoAdLoadFail = true;
    }
}
