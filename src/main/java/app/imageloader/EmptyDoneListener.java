/*
 * CacheTask completion listener with no action, used when the cache paths were already built.
 */
package app.imageloader;

import cache.CacheTask;

public final class EmptyDoneListener implements CacheTask.DoneListener {
    @Override
    public final void onDone() {

    }
}
