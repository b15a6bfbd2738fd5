package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/** Test-only copy: EGL10's constants are built without the native GLImpl. */
public class EGLContextImpl extends EGLContext {
    /**
     * The handle is ignored.
     */
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        // No GL is ever returned.
        return null;
    }
}
