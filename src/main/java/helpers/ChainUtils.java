package helpers;

import com.bluelinelabs.conductor.RouterTransaction;

import it.ixnenex.tdownloader.view.widget.HorizontalEasingChangeHandler;

/**
 * Builder steps shared by the section screens' router transactions.
 */
public final class ChainUtils {

    private ChainUtils() {
    }

    /**
     * Gives the transaction the horizontal easing animation for its push and returns it for further
     * chaining.
     */
    public static RouterTransaction withPushEasing(RouterTransaction transaction) {
        return transaction.pushChangeHandler(new HorizontalEasingChangeHandler());
    }
}
