// Stand-in for Xiaomi's MiMo ad SDK (not the real SDK): written from this project's callers only.
// A load succeeds; a show plays through: the reward, then the dismissal.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class RewardVideoAd {
    public void loadAd(String adId, RewardVideoLoadListener listener) {
        listener.onAdLoadSuccess();
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        listener.onReward();
        listener.onAdDismissed();
    }

    public interface RewardVideoLoadListener {
        void onAdLoadSuccess();
        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface RewardVideoInteractionListener {
        void onReward();
        void onAdDismissed();
        void onAdFailed(String message);
    }
}
