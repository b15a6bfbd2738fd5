package com.garronex.spot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
    public static final boolean DEBUG = false;

    public static Preferences prefs = Gdx.app.getPreferences("spot_settings");

    /** Hours the piggy bank needs to fill, by its level (0-3). */
    public static int[] piggyTime = {1, 2, 4, 8};

    /** Gold rewarded for each day of a login streak (days 1-7). */
    public static int[] RewardGolds = {100, 200, 300, 400, 500, 600, 1000};

    /** Part of the level score needed for one, two and three stars. */
    public static float[] starNumRate = {0.5f, 0.8f, 1.0f};

    public static int getCurrentLevel() {
        return prefs.getInteger("current_level", 1);
    }

    public static void setCurrentLevel(int level) {
        prefs.putInteger("current_level", level).flush();
    }
}
