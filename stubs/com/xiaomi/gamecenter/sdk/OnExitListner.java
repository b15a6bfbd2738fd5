// Stand-in for Xiaomi's game-center SDK (not the real SDK): written from this project's callers only.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
