package navigation;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import it.ixnenex.tdownloader.view.widget.HorizontalEasingChangeHandler;

/**
 * Router steps shared by the section screens.
 */
public final class RouterUtils {

    private RouterUtils() {
    }

    /**
     * Makes the transaction the router's only root under the given tag, popping back with the
     * horizontal easing animation. The push animation is whatever the transaction already carries.
     */
    public static void pushWithEasing(RouterTransaction transaction, String tag, Router router) {
        router.setRoot(transaction.popChangeHandler(new HorizontalEasingChangeHandler()).tag(tag));
    }
}
