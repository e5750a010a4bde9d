package it.ixnenex.tdownloader.browser;

import android.app.Application;

import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.StartApp;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as the launcher does, past the intro, for the browser tests. */
public final class BrowserStart {
    private BrowserStart() {
    }

    /** Launches MainRouterActivity and returns the root controller of mainRouter. */
    public static BrowserViewController start() {
        Application app = RuntimeEnvironment.getApplication();
        MainRouterActivity activity = StartApp.launchAfterIntro().get();
        settle();
        return (BrowserViewController) activity.mainRouter.getBackstack().get(0).controller();
    }

    public static void settle() {
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds (work on background threads posts back), at most 30 s. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }
}
