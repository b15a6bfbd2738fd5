/*
 * A launcher activity that shows the health notice as its content when showHealth is set. If
 * privacy was accepted before, it forwards at once. Otherwise it waits for the privacy dialog's
 * confirm, which stores consent and starts the ad SDK before forwarding.
 */
package com.jallerel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** The launcher: the health notice, the privacy consent on first run, then XiaomiAds.TARGET_ACTIVITY. */
public class SplashActivity extends Activity {
    public static boolean showHealth;

    static final String HEALTH_NOTICE = "健康游戏忠告\n抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。\n"
            + "适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (showHealth) {
            TextView notice = new TextView(this);
            notice.setGravity(Gravity.CENTER);
            notice.setText(HEALTH_NOTICE);
            setContentView(notice);
        }
        final XiaomiAds ads = XiaomiAds.getInstance();
        if (ads.getPrivacy()) {
            openTarget();
            // Returning here skips the dialog, so a user who has already agreed is not asked
            // again.
            return;
        }
        new CommonDialog(this).setPrivacyDialog().setConfirmClick(v -> {
            // Consent is stored before initSdk, so the SDK starts only after acceptance.
            ads.setPrivacy();
            ads.initSdk();
            openTarget();
        });
    }

    void openTarget() {
        startActivity(new Intent().setClassName(this, XiaomiAds.TARGET_ACTIVITY));
        // finish removes the splash, so Back from the target activity does not return here.
        finish();
    }
}
