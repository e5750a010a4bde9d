/*
 * CacheTask completion listener for the deferred path. When the task ends, it makes the given
 * ImageLoader parse its cache list.
 */
package app.imageloader;

import cache.CacheTask;

public final class DoneAdapter implements CacheTask.DoneListener {
    public final ImageLoader loader;

    public DoneAdapter(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onDone() {
        loader.buildCachePaths();
    }
}
