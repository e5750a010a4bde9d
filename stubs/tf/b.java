/**
 * Stand-in for the minified helper tf.b (its library is not identified here); only Q, which the
 * consent dialog starter calls: it runs the given action on the main thread.
 */
package tf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

public final class b {
    private b() {
    }

    public static void Q(final Context context, final Function0<?> action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                action.invoke();
            }
        });
    }
}
