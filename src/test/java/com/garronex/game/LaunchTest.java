/*
 * Walks through the app's launches under Robolectric. The first start shows a notice text and a
 * consent dialog. Agreeing stores the privacy flag, initialises analytics and opens MainActivity,
 * which creates the game and a banner container and logs in. A later start with stored consent
 * shows no dialog and goes straight to the target activity. Disagreeing kills the process and
 * opens nothing.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronex.spot.MyGame;
import com.jallerel.sdk.SplashActivity;
import com.jallerel.sdk.XiaomiAds;
import com.jallerel.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunAgreeOpensMainActivityWithTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The notice is the first child of the content view and is checked by its opening
        // characters.
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("健康游戏忠告"));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_confirm).performClick();

        assertTrue(XiaomiAds.getInstance().getPrivacy());
        // Analytics start-up is detected by an 'init' message under the UMConfigure log tag.
        assertTrue(ShadowLog.getLogsForTag("UMConfigure").stream().anyMatch(l -> l.msg.equals("init")));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Starting MainActivity with the recorded intent carries whatever the splash put into it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(MyGame.mGame);
        assertEquals(2, ((ViewGroup) main.layout.getParent()).getChildCount());   // game view and banner container
        assertTrue(XiaomiAds.getInstance().isLoginIn());

        // the next start remembers the consent: no dialog, the SDK starts at once
        ShadowLog.clear();
        // Building a new ads object with consent already stored runs the analytics init straight
        // away.
        new XiaomiAds(MyApplication.application, MyApplication.application.appKeys);
        assertTrue(ShadowLog.getLogsForTag("UMConfigure").stream().anyMatch(l -> l.msg.equals("init")));
        // After the reset, a null latest dialog shows that this start opened none.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(XiaomiAds.TARGET_ACTIVITY, shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeQuitsTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Cancel kills this process, stores no consent and starts no other activity.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(XiaomiAds.getInstance().getPrivacy());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
