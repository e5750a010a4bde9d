package callbacks;

import net.pubnative.lite.sdk.utils.URLValidator;

/**
 * Tells a URL validation listener its result on the thread that runs this task. Its one use,
 * kind 21, is the error outcome: the URL could not be opened, so the listener hears that it is not
 * valid.
 */
public final class ListenerRunnable implements Runnable
{
    public final Object listener;
    public final int kind;

    public ListenerRunnable(Object listener, int kind)
    {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        URLValidator.notifyInvalidOnError((URLValidator.URLValidatorListener) listener);
    }
}
