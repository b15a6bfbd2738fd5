// Stand-in for Xiaomi's MiMo ad SDK (not the real SDK): written from this project's callers only.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

public class MimoSdk {
    public static void init(Context context) {
        Log.i("MimoSdk", "init " + context.getPackageName());
    }
}
