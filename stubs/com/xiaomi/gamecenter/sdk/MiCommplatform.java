// Stand-in for Xiaomi's game-center SDK (not the real SDK): written from this project's callers only.
// Init finishes, a login succeeds (code 0) and an exit is confirmed (code 10001).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

public class MiCommplatform {
    public static final int LOGIN_SUCCESS = 0;
    public static final int EXIT_CONFIRMED = 10001;
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        Log.i("MiCommplatform", "init");
        listener.finishInitProcess(new ArrayList<String>(), 0);
        listener.onMiSplashEnd();
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.i("MiCommplatform", "login");
        listener.finishLoginProcess(LOGIN_SUCCESS, new MiAccountInfo());
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        Log.i("MiCommplatform", "exit");
        listener.onExit(EXIT_CONFIRMED);
    }
}
