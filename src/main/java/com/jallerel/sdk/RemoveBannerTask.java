package com.jallerel.sdk;

import android.util.Log;

import java.util.TimerTask;

class RemoveBannerTask extends TimerTask {
    RemoveBannerTask(XiaomiAdsClosure4x1 bannerInteraction) {
        outer = bannerInteraction;
    }
    final XiaomiAdsClosure4x1 outer;
    @Override
    public void run() {
        outer.outer.ads.removeBanner = false;
        outer.releaseTimer.cancel();
        Log.e("xiaomiAds", "banner Open again");
    }
}
