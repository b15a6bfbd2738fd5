// Stand-in for Xiaomi's MiMo ad SDK (not the real SDK): hands on to the real Gson.
package com.miui.zeus.mimo.sdk.utils;

import com.google.gson.Gson;

public class GsonHolder {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
