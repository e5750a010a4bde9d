package routing;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;

/**
 * Router push helpers.
 */
public final class RouterHelper {

    /**
     * Pushes the transaction with a vertical pop handler under tag, so the router can find the
     * controller by that tag later. The push handler is whatever the transaction already has.
     */
    public static void pushTagged(RouterTransaction routerTransaction, String tag, Router router) {
        router.pushController(routerTransaction.popChangeHandler(new VerticalChangeHandler()).tag(tag));
    }
}
