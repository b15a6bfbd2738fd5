/*
 * Tests MainActivity's ad and analytics entry points on a fresh activity per test. It covers
 * banner visibility through the main-thread handler, game events with interstitial throttling, the
 * reward video and the exit path. Ads are only active after initAd. The last interstitial time is
 * read back from the shared preferences that the ads code writes.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.garronex.spot.GameScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void allowExit() {
        // Removes the exit-blocking security manager from the esc test, so later tests and the
        // runner can exit normally.
        System.setSecurityManager(null);
    }

    /**
     * Collects, in order, only the 'event ...' messages logged under MobclickAgent.
     */
    List<String> events() {
        return ShadowLog.getLogsForTag("MobclickAgent").stream().map(l -> l.msg).filter(m -> m.startsWith("event "))
                .collect(Collectors.toList());
    }

    long lastInterstitial() {
        // 0 means no interstitial has been shown.
        return main.getSharedPreferences("xiaomiAds", Context.MODE_PRIVATE).getLong("INTER_AD_SHOWTIME", 0);
    }

    @Test
    public void bannerIsShownAndHiddenThroughTheHandler() {
        main.showBanner();
        // show and hide post to the main looper, which must be idled before the visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.layout.getVisibility());
        main.hideBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.layout.getVisibility());
    }

    @Test
    public void eventsAreSentAndAnInterstitialFollowsAtMostOnceAMinute() {
        main.initAd();
        // Codes map to events: 5 is use_hint, 2 pass_level, 4 fail_level, 1 pause, each logged
        // with the second argument. Only the pass_level call stores a show time; the later calls
        // fall within the minute and leave it unchanged.
        main.gamePause(5, "3");
        assertEquals(0, lastInterstitial());
        main.gamePause(2, "3");
        long shown = lastInterstitial();
        assertTrue(shown > 0);
        main.gamePause(4, "3");
        main.gamePause(1, "menu");
        assertEquals(shown, lastInterstitial());
        assertEquals(List.of("event use_hint 3", "event pass_level 3", "event fail_level 3", "event pause menu"), events());
    }

    @Test
    public void rewardVideoRewardsTheRoundOrSaysItIsNotReady() {
        GameScreen round = mock(GameScreen.class);
        // Before initAd no video is ready, so only a toast appears.
        main.playVideoAd(round);
        assertEquals("视频还没加载好，请稍后再试!", ShadowToast.getTextOfLatestToast());

        // After initAd, the reward calls onRewarded on the round and shows a success toast.
        main.initAd();
        main.playVideoAd(round);
        verify(round).onRewarded();
        assertEquals("恭喜，您获得了1次提示！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void escBeforeTheAdsDoesNothingAfterThemTheConfirmedExitEndsTheApp() {
        // Makes System.exit throw a SecurityException so the exit path cannot end the test JVM.
        // The empty checkPermission lets allowExit remove this manager again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        // Before initAd, esc leaves the activity running.
        main.esc();
        assertFalse(main.isFinishing());
        // Pid 4321 and a running-process entry for this package give the exit path a process to
        // find and kill.
        ShadowProcess.setPid(4321);
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), 4321, null);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(app));
        main.initAd();
        // After initAd, esc finishes the activity, kills pid 4321 and logs 'kill process'.
        main.esc();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(4321));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("kill process")));
    }
}
