// Stand-in for the phone (not part of the Android app): opens a desktop window with libGDX's LWJGL3 backend,
// creates the real MyGame and answers its IActivityRequestHandler calls plainly. A reward video rewards at once.
package com.garronex.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.game.theflash.IActivityRequestHandler;
import com.garronex.spot.GameScreen;
import com.garronex.spot.MyGame;

public class DesktopLauncher implements IActivityRequestHandler {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("找不同");
        config.setWindowedMode(360, 675);
        new Lwjgl3Application(new MyGame(new DesktopLauncher()), config);
    }

    public void rate() {}
    public void initAd() {}
    public void gamePause(int cmd, String path) { Gdx.app.log("handler", "gamePause " + cmd + " " + path); }
    public void showPrivacy(int type) { Gdx.app.log("handler", "showPrivacy " + type); }
    public boolean splashFinished() { return true; }
    public void gameTime(String cmd, int minutes) {}
    public boolean isAdOpen() { return true; }
    public void showBanner() {}
    public void hideBanner() {}
    public boolean isVideoAvaiable() { return true; }
    public void playVideoAd(GameScreen gameScreen) { gameScreen.onRewarded(); }
    public boolean isChinese() { return true; }
    public boolean isCommentOpen() { return false; }
    public String getCommentKey() { return ""; }
    public boolean isChildMode() { return false; }
    public void setChildMode(boolean isChild) {}
    public void commentNow() {}
    public void commentLater() {}
    public void esc() { Gdx.app.exit(); }
}
