// Stand-in for Xiaomi's game-center SDK (not the real SDK): written from this project's callers only.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int status);
    void onMiSplashEnd();
}
