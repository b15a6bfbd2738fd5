/*
 * Timer task that, when run, clears removeBanner on the ads object reached through the interaction
 * callback's load callback, then cancels that callback's release timer and logs.
 */
package com.jallerel.sdk;

import android.util.Log;

import java.util.TimerTask;

class RemoveBannerTask extends TimerTask {
    RemoveBannerTask(BannerInteractionCallback bannerInteraction) {
        this.bannerInteraction = bannerInteraction;
    }
    final BannerInteractionCallback bannerInteraction;
    @Override
    public void run() {
        bannerInteraction.bannerLoadCallback.ads.removeBanner = false;
        bannerInteraction.releaseTimer.cancel();
        Log.e("xiaomiAds", "banner Open again");
    }
}
