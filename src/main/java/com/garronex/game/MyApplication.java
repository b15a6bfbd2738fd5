/*
 * Creates the process-wide ad object at startup and exposes the application through a static field
 * so activities can reach it.
 */
package com.garronex.game;

import androidx.multidex.MultiDexApplication;

import com.jallerel.sdk.SplashActivity;
import com.jallerel.sdk.XiaomiAds;

public class MyApplication extends MultiDexApplication {
	public static MyApplication application;
	public XiaomiAds xiaomiAds;

	String[] appKeys = {
	"YOUR_APP_ID",
	"YOUR_APP_KEY",
	"",
			"YOUR_AD_ID_1",
	"YOUR_AD_ID_2",
	 "YOUR_AD_ID_3"
    };

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		xiaomiAds = new XiaomiAds(this, appKeys);
		SplashActivity.showHealth = true;

		XiaomiAds.SPLASH_TYPE = 1;
		// Fully qualified class name kept as a string; moving or renaming MainActivity requires
		// updating it.
		XiaomiAds.TARGET_ACTIVITY = "com.garronex.game.MainActivity";
	}
}
