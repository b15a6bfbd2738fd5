// Stand-in for Umeng's common SDK (not the real SDK): written from this project's callers only. Calls go to the Android log.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "preInit");
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init");
    }
}
