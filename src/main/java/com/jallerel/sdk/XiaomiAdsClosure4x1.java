package com.jallerel.sdk;

import android.util.Log;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.BannerAd;

import java.util.Timer;

class XiaomiAdsClosure4x1 implements BannerAd.BannerInteractionListener {
    final XiaomiAdsClosure4 outer;
    Timer releaseTimer;
    XiaomiAdsClosure4x1(XiaomiAdsClosure4 bannerLoadCallback) {
        outer = bannerLoadCallback;
    }
    @Override
    public void onAdClick() {
        Log.d("xiaomiAds", "onAdClick");
    }
    @Override
    public void onAdShow() {
        Log.d("xiaomiAds", "onAdShow");
    }
    @Override
    public void onAdDismiss() {
        Log.d("xiaomiAds", "onAdDismiss");
        outer.ads.removeBanner = true;
        releaseTimer = new Timer();
        releaseTimer.schedule(new RemoveBannerTask(this), 60*1000);
        outer.ads.mBannerContainer.removeAllViews();
    }
    @Override
    public void onRenderSuccess() {
        Log.d("xiaomiAds", "onRenderSuccess");
        outer.ads.mBannerContainer.removeAllViews();
        if (outer.ads.isBannerBottom) {
            outer.ads.bannerParams.bottomMargin = (int) (-15 * outer.ads.density);
            outer.ads.bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            outer.ads.bannerParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            outer.ads.bannerParams.topMargin = (int) (-15 * outer.ads.density);
            outer.ads.bannerParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            outer.ads.bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        }
        if (!outer.ads.removeBanner) outer.ads.mBannerContainer.addView(outer.ads.bannerView, outer.ads.bannerParams);
    }
    @Override
    public void onRenderFail(int i, String s) {
        Log.e("xiaomiAds", "onRenderFail errorCode " + i + " errorMsg " + s);
    }
}
