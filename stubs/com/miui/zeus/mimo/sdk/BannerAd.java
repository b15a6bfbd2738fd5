// Stand-in for Xiaomi's MiMo ad SDK (not the real SDK): written from this project's callers only.
// A load succeeds; a show puts a plain view into the container and reports it shown and rendered.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class BannerAd {
    String adId;

    public void loadAd(String adId, BannerLoadListener listener) {
        this.adId = adId;
        listener.onBannerAdLoadSuccess();
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        // A blank View stands in for the banner, where the real SDK shows ad content.
        View banner = new View(activity);
        banner.setContentDescription("banner " + adId);
        container.removeAllViews();
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        listener.onRenderSuccess();
    }

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();
        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface BannerInteractionListener {
        void onAdClick();
        void onAdShow();
        void onAdDismiss();
        void onRenderSuccess();
        void onRenderFail(int errorCode, String errorMsg);
    }
}
