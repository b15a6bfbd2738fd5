/*
 * Handles banner events for the ads object, which it reaches through its BannerLoadCallback. On a
 * successful render it anchors the shared bannerParams to the bottom or top of the container with
 * a margin of -15 times ads.density. It then adds bannerView unless a dismissal has set
 * removeBanner. On dismissal it sets that flag, empties the container and schedules a
 * RemoveBannerTask one minute later on a new Timer.
 */
package com.jallerel.sdk;

import android.util.Log;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.BannerAd;

import java.util.Timer;

class BannerInteractionCallback implements BannerAd.BannerInteractionListener {
    final BannerLoadCallback bannerLoadCallback;
    Timer releaseTimer;
    BannerInteractionCallback(BannerLoadCallback bannerLoadCallback) {
        this.bannerLoadCallback = bannerLoadCallback;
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
        bannerLoadCallback.ads.removeBanner = true;
        releaseTimer = new Timer();
        // 60*1000 milliseconds is a one-minute delay.
        releaseTimer.schedule(new RemoveBannerTask(this), 60*1000);
        bannerLoadCallback.ads.mBannerContainer.removeAllViews();
    }
    @Override
    public void onRenderSuccess() {
        Log.d("xiaomiAds", "onRenderSuccess");
        // Clearing first matters because addView throws if bannerView is still a child of the
        // container from an earlier render.
        bannerLoadCallback.ads.mBannerContainer.removeAllViews();
        if (bannerLoadCallback.ads.isBannerBottom) {
            // Example: at density 2.0 the margin is -30 px.
            bannerLoadCallback.ads.bannerParams.bottomMargin = (int) (-15 * bannerLoadCallback.ads.density);
            bannerLoadCallback.ads.bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            // bannerParams is reused across renders, so the opposite rule from an earlier
            // placement has to be removed here.
            bannerLoadCallback.ads.bannerParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            bannerLoadCallback.ads.bannerParams.topMargin = (int) (-15 * bannerLoadCallback.ads.density);
            bannerLoadCallback.ads.bannerParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bannerLoadCallback.ads.bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        }
        // Once onAdDismiss has set removeBanner, a later render clears the container and adds
        // nothing.
        if (!bannerLoadCallback.ads.removeBanner) bannerLoadCallback.ads.mBannerContainer.addView(bannerLoadCallback.ads.bannerView, bannerLoadCallback.ads.bannerParams);
    }
    @Override
    public void onRenderFail(int i, String s) {
        Log.e("xiaomiAds", "onRenderFail errorCode " + i + " errorMsg " + s);
    }
}
