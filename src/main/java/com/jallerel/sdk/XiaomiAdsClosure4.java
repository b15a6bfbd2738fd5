package com.jallerel.sdk;

import android.util.Log;

import com.miui.zeus.mimo.sdk.BannerAd;

class XiaomiAdsClosure4 implements BannerAd.BannerLoadListener {
    final XiaomiAds ads;
    XiaomiAdsClosure4(XiaomiAds xiaomiAds) {
        ads = xiaomiAds;
    }
    @Override
    public void onBannerAdLoadSuccess() {
        Log.d("xiaomiAds", "banner loaded");
        ads.mBannerAd.showAd(ads.mActivity, ads.bannerView, new XiaomiAdsClosure4x1(this));
    }
    @Override
    public void onAdLoadFailed(int errorCode, String errorMsg) {
        Log.e("xiaomiAds", "banner load failed " + errorCode + " " + errorMsg);
    }
}
