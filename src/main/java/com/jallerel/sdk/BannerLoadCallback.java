/*
 * Waits for the banner load result. On success it shows the ad in the ads object's activity and
 * bannerView, passing a new BannerInteractionCallback that handles rendering and dismissal. A
 * failed load is only logged.
 */
package com.jallerel.sdk;

import android.util.Log;

import com.miui.zeus.mimo.sdk.BannerAd;

class BannerLoadCallback implements BannerAd.BannerLoadListener {
    final XiaomiAds ads;
    BannerLoadCallback(XiaomiAds xiaomiAds) {
        ads = xiaomiAds;
    }
    @Override
    public void onBannerAdLoadSuccess() {
        Log.d("xiaomiAds", "banner loaded");
        ads.mBannerAd.showAd(ads.mActivity, ads.bannerView, new BannerInteractionCallback(this));
    }
    @Override
    public void onAdLoadFailed(int errorCode, String errorMsg) {
        Log.e("xiaomiAds", "banner load failed " + errorCode + " " + errorMsg);
    }
}
