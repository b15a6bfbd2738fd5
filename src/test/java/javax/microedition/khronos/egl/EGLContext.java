package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

/** Test-only copy: Robolectric has no EGL, so getEGL() answers with a proxy whose eglChooseConfig finds one config. */
public abstract class EGLContext {
    /**
     * Only EGL10 is implemented, so a cast to EGL10 works but a cast to EGL11 throws
     * ClassCastException.
     */
    private static final EGL EGL_PROXY = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                // args[4] is eglChooseConfig's num_config array; the configs array (args[2]) is
                // left untouched.
                if (method.getName().equals("eglChooseConfig")) ((int[]) args[4])[0] = 1;
                // Every other boolean call reports success, int calls give 0 and the rest give
                // null.
                if (method.getReturnType() == boolean.class) return true;
                if (method.getReturnType() == int.class) return 0;
                return null;
            });

    public static EGL getEGL() {
        return EGL_PROXY;
    }

    public abstract javax.microedition.khronos.opengles.GL getGL();
}
