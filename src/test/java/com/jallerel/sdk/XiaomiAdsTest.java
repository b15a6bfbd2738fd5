/*
 * Robolectric tests for the XiaomiAds ad and helper code, each run against a freshly built and
 * resumed MainActivity and the object from XiaomiAds.getInstance(). One test starts a local HTTP
 * server and points the static JSON_URL at it to drive the remote ad switch, so the URL is saved
 * in a field and reset after every test. The other tests check the banner's placement and
 * dismissal hold, the permission dialog and each brand's settings intent, the market link for each
 * channel, and the coloured toasts. Started intents and toasts are read back through Robolectric
 * shadows of the activity.
 */
package com.jallerel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronex.game.MainActivity;
import com.jallerel.xiaomi.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class XiaomiAdsTest {
    MainActivity main;
    XiaomiAds ads;
    /**
     * Captured when the test instance is created, before any test rewrites the static URL, so
     * restore() can put it back.
     */
    final String jsonUrl = XiaomiAds.JSON_URL;

    @Before
    public void start() {
        // Every test reads the intents and toasts it checks from this activity through
        // shadowOf(main).
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ads = XiaomiAds.getInstance();
    }

    @After
    public void restore() {
        // Without this, tests that run later would still target the local server, which is stopped
        // in the finally block.
        XiaomiAds.JSON_URL = jsonUrl;
    }

    @Test
    public void remoteSwitchKeepsAdsOnOnlyForOne() throws Exception {
        // A one-element array lets the handler lambda read an answer that the test replaces
        // between requests.
        String[] answer = new String[1];
        // Port 0 lets the OS pick a free port, which is read back through getAddress() when the
        // URL is built; a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/china.json", exchange -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            XiaomiAds.JSON_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/china.json";
            ads.initAd();
            answer[0] = "{\"com.garronex.game1_xiaomi\":\"0\"}";
            ads.initSdk();
            // The switch's answer may arrive after initSdk returns, so the state is polled instead
            // of checked at once.
            waitFor(false);
            assertFalse(ads.showInterAd());

            answer[0] = "{\"com.garronex.game1_xiaomi\":\"1\"}";
            ads.initSdk();
            waitFor(true);
            assertTrue(ads.showInterAd());
        } finally {
            server.stop(0);
        }
    }

    void waitFor(boolean adOpen) throws InterruptedException {
        // This waits at most 100 × 50 ms = 5 s and stops as soon as isAdOpen matches; the
        // assertion after the loop reports a timeout as a failure.
        for (int i = 0; i < 100 && ads.isAdOpen() != adOpen; i++) Thread.sleep(50);
        assertEquals(adOpen, ads.isAdOpen());
    }

    @Test
    public void bannerRendersIntoTheContainerIsHeldOffWhenDismissedAndMoves() {
        ads.initAd();
        RelativeLayout container = ads.mBannerContainer;
        assertSame(ads.bannerView, container.getChildAt(0));
        assertEquals(1, ads.bannerView.getChildCount());   // the banner itself
        assertEquals(1, ads.bannerParams.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        ads.changeBannerPosition(false);
        assertEquals(1, ads.bannerParams.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        // getRule gives 0 for a rule that is not set, so the bottom alignment was removed, not
        // just paired with top.
        assertEquals(0, ads.bannerParams.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertSame(ads.bannerView, container.getChildAt(0));

        // The callbacks are built by hand, linked to ads through the load callback, rather than
        // taken from the stub SDK's showAd.
        BannerInteractionCallback shown = new BannerInteractionCallback(new BannerLoadCallback(ads));
        shown.onAdDismiss();
        assertTrue(ads.removeBanner);
        assertEquals(0, container.getChildCount());
        // removeBanner is still true here, so a render success must not add the banner back.
        shown.onRenderSuccess();   // held off: not put back
        assertEquals(0, container.getChildCount());
        // The task is run directly rather than waiting for it to be scheduled; it clears the hold
        // flag.
        new RemoveBannerTask(shown).run();   // a minute later
        assertFalse(ads.removeBanner);
    }

    @Test
    public void permissionDialogLeadsToTheSettingsOfThePhonesBrand() {
        XiaomiAds.showPermissionDialog(main, "需要存储权限");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("权限申请", ((TextView) dialog.findViewById(R.id.quit_question)).getText().toString());
        ((TextView) dialog.findViewById(R.id.no)).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());

        // Each row gives a brand and the intent action expected for it; null means the test
        // expects an explicit component in the com.huawei.systemmanager package instead.
        String[][] brands = {{"Redmi", "miui.intent.action.APP_PERM_EDITOR"}, {"vivo", "secure.intent.action.softPermissionDetail"},
                {"HONOR", null}, {"google", "android.settings.APPLICATION_DETAILS_SETTINGS"}};
        for (String[] brand : brands) {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand[0]);
            XiaomiAds.showPermissionSetting(main);
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The brand is passed as the failure message, so a failed assertion names the row.
            assertEquals(brand[0], brand[1], intent.getAction());
            if (brand[1] == null) assertEquals("com.huawei.systemmanager", intent.getComponent().getPackageName());
        }
    }

    @Test
    public void rateOpensTheMarketOfTheChannel() {
        ads.rateDirect();
        Intent xiaomi = shadowOf(main).getNextStartedActivity();
        // With the default channel, the link goes to the Xiaomi market.
        assertEquals("market://details?id=com.garronex.game", xiaomi.getDataString());
        assertEquals("com.xiaomi.market", xiaomi.getComponent().getPackageName());

        ads.channel = "vivo";
        ads.rateDirect();
        assertEquals("com.bbk.appstore", shadowOf(main).getNextStartedActivity().getPackage());

        ads.channel = "other";
        // With this set, Robolectric's startActivity throws when no activity resolves the intent,
        // so the channel "other" has no market to open and the error toast is shown.
        shadowOf(main.getApplication()).checkActivities(true);
        ads.rateDirect();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("无法启动应用市场 !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void colouredToastsStandOnTheNinePatchFrame() {
        ads.showRedToast("红");
        Toast toast = ShadowToast.getLatestToast();
        View view = toast.getView();
        assertEquals("红", ((TextView) view.findViewById(R.id.toast_text)).getText().toString());
        assertTrue(view.getBackground() instanceof NinePatchDrawable);
        assertEquals(View.GONE, view.findViewById(R.id.toast_icon).getVisibility());
        ads.showBlueToast("蓝");
        ads.showYellowToast("黄");
        ads.showGreenToast("绿");
        // One toast for each of the four colours.
        assertEquals(4, ShadowToast.shownToastCount());
    }
}
