// Stand-in for Xiaomi's MiMo ad SDK (not the real SDK): written from this project's callers only.
// A load succeeds; a show reports the ad shown, then closed.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class InterstitialAd {
    public void loadAd(String adId, InterstitialAdLoadListener listener) {
        listener.onAdLoadSuccess();
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        listener.onAdShow();
        listener.onAdClosed();
    }

    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();
        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();
        void onAdClosed();
    }
}
