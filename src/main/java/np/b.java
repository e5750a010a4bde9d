package np;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import app.http.a0_2;

/**
 * Forwards exceptions to the platform's uncaught exception pre-handler on API levels 26 and 27.
 */

@SuppressWarnings("unused")
public final class b extends km.a_2 implements a0_2 {
    /**
     * Holds this as a "not looked up yet" marker; afterwards it holds the Method or null, so a
     * failed lookup is never retried.
     */
    private volatile Object _preHandler = this;

    public b() {
        super(a0_2.a_2.a);
    }

    @Override
    public void handleException(km.f_2 context, Throwable exception) {
        if (Build.VERSION.SDK_INT < 26) return;
        if (Build.VERSION.SDK_INT >= 28) return;
        final Method preHandler = _preHandler == this ?
                findPreHandler() :
                (Method) _preHandler;

        Object result = null;
        if (preHandler != null) {
            try {
               // A static method, so it is invoked with a null receiver; reflection failures
               // surface as RuntimeException.
               result = preHandler.invoke(null);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }

        // A null or non-handler result means the exception is not forwarded.
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler =
                result instanceof Thread.UncaughtExceptionHandler ?
                        (Thread.UncaughtExceptionHandler) result : null;

        if (uncaughtExceptionHandler != null)
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
    }

    private Method findPreHandler() {
        Method method;
        try {
            method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Only a public static method can be called without an instance and without changing
            // access.
            if (!Modifier.isPublic(method.getModifiers())) {
                method = null;
            } else if (!Modifier.isStatic(method.getModifiers())) {
                method = null;
            }
        } catch (Throwable ignored) {
            method = null;
        }
        _preHandler = method;
        return method;
    }
}
