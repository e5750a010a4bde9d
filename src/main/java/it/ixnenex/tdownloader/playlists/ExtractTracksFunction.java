/*
 * Unwraps a MediaSection into a one-item Observable of its entries list, so a flatMap step can
 * emit the section's tracks.
 */
package it.ixnenex.tdownloader.playlists;

import app.media2.MediaSection;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class ExtractTracksFunction implements Function {
    @Override
    public final Object apply(Object obj) throws Exception {
        final MediaSection it  = (MediaSection) obj;
        return Observable.just(it.entries);
    }
}
