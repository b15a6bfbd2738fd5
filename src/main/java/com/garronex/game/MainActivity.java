/*
 * Hosts the libGDX game in an Android activity and passes the game's requests on to an ad SDK
 * object that the application owns. onCreate places a full-screen overlay layout above the game
 * view and hands that overlay to the SDK. Later banner show and hide calls toggle the overlay
 * through a message handler, so the view change runs on the handler's thread. gamePause logs game
 * events to the SDK and may trigger interstitials, while playVideoAd records the requesting screen
 * so the reward callback installed by initAd can credit it.
 */
package com.garronex.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.game.theflash.IActivityRequestHandler;
import com.garronex.spot.GameScreen;
import com.garronex.spot.MyGame;
import com.jallerel.sdk.XiaomiAds;

import java.lang.ref.WeakReference;

public class MainActivity extends AndroidApplication implements IActivityRequestHandler {

    /**
     * Thresholds for how often interstitials appear; with COUNT_3 at 0 every counted event meets
     * count >= COUNT_3, so an interstitial is attempted each time.
     */
    public final int
            COUNT_2=0,COUNT_3=0;
    protected Handler mHandler;
    /**
     * Message codes that MyHandler.handleMessage switches on; they must stay distinct.
     */
    final static int RATE = 0,
            SHOW_AD = 1,
            HIDE_AD = 2,
            SHOW_INTER = 3;
    GameScreen gameScreen;

    XiaomiAds sdk;

    RelativeLayout layout;

    /**
     * Static, so the counts persist when the activity is recreated within the same process.
     */
    static int pause_count, pass_count, fail_count;

    public MainActivity() {
        // The no-argument Handler binds to the looper of the constructing thread, which for an
        // activity is the main thread, so queued messages run on the UI thread.
        mHandler = new MyHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The local layout is the content root; the game view is added first and the overlay
        // second, so the overlay draws on top.
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        config.useImmersiveMode = true;
        config.hideStatusBar = true;
        View aView = initializeForView(new MyGame(this), config);
        layout.addView(aView);

        this.layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(this.layout, layoutParams);

        // Application.onCreate runs before any activity is created, so MyApplication.application
        // and its ad object are already set here.
        sdk = MyApplication.application.xiaomiAds;
        sdk.init(this, this.layout);

    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    public boolean isAdOpen() {
        return true;
    }

    @Override
    public void showBanner() {
        // isAdOpen always returns true, so this always posts SHOW_AD.
        if(isAdOpen()) mHandler.sendEmptyMessage(SHOW_AD);
    }

    @Override
    public void hideBanner() {
        mHandler.sendEmptyMessage(HIDE_AD);
    }

    @Override
    public void gameTime(String gameName, int playedSeconds) {

    }

    @Override
    public void esc() {
        sdk.esc();
    }

    @Override
    public void gamePause(int cmd, String gameName) {
        switch (cmd) {
            case 0:
                break;
            case 1:
                sdk.onEvent("pause", "" + gameName);
                // Pause and level pass share pass_count. A counter resets to 0 only when
                // showInterAd reports success; otherwise it counts up and the next event tries
                // again.
                if(pass_count>=COUNT_3) {
                    if(showFullAd()) pass_count =0;
                } else pass_count++;
                break;
            case 2:
                sdk.onEvent("pass_level", "" + gameName);
                if(pass_count>=COUNT_3) {
                    if(showFullAd()) pass_count =0;
                } else pass_count++;
                break;
            case 3:
                break;
            case 4:
                sdk.onEvent("fail_level", "" + gameName);
                if(fail_count>=COUNT_3) {
                    if(showFullAd()) fail_count =0;
                } else fail_count++;
                break;
            case 5:
                sdk.onEvent("use_hint", "" + gameName);
                break;
            default:
                break;
        }
    }

    private boolean showFullAd() {
        return sdk.showInterAd();
    }

    @Override
    public void playVideoAd(GameScreen gameScreen) {
        // Remembered so the reward callback set in initAd can credit this screen; a later call
        // replaces it.
        this.gameScreen = gameScreen;
        sdk.showRewardAd();
    }

    @Override
    public boolean splashFinished() {
        return true;
    }

    @Override
    public void initAd() {
        sdk.initAd();
        sdk.setVideoCallback(() -> {
            // A null screen means no video was requested yet, so the reward is ignored;
            // runOnUiThread shows the toast on the UI thread whichever thread runs the callback.
            if(gameScreen!=null) {
                gameScreen.onRewarded();
                MainActivity.this.runOnUiThread(() -> Toast.makeText(MainActivity.this, "恭喜，您获得了1次提示！",  Toast.LENGTH_LONG).show());
            }
        });
    }

    @Override
    public void rate() {

    }

    @Override
    public void commentNow() {

    }

    @Override
    public void commentLater() {

    }

    @Override
    public boolean isCommentOpen() {
        return false;
    }

    @Override
    public String getCommentKey() {
        return "";
    }
    @Override
    public boolean isChinese() {
        return true;
    }

    @Override
    public void setChildMode(boolean c) {

    }

    @Override
    public boolean isChildMode() {
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean isVideoAvaiable() {
        return true;
    }

    @Override
    public void showPrivacy(int type) {
        // A negative type opens feedback; zero or above is passed straight to showPrivacy.
        if(type<0) sdk.showFeedback();
        else sdk.showPrivacy(type);
    }

    static class MyHandler extends Handler {

        /**
         * A weak reference lets the activity be collected while messages are still queued.
         */
        private WeakReference<MainActivity> activity;

        MyHandler(MainActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        public void handleMessage(Message msg) {

            final MainActivity theActivity = activity.get();
            switch (msg.what) {
                case RATE:
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.sevenstar.carspa"));
                    intent.setAction(Intent.ACTION_VIEW);
                    theActivity.startActivity(intent);
                    break;
                case SHOW_AD:
                    // The banner's visibility is the overlay's visibility; GONE also removes the
                    // overlay from layout.
                    theActivity.layout.setVisibility(View.VISIBLE);
                    break;
                case HIDE_AD:
                    theActivity.layout.setVisibility(View.GONE);
                    break;
                case SHOW_INTER:
                    theActivity.sdk.showInterAd();
                    break;
            }
        }
    }
}
