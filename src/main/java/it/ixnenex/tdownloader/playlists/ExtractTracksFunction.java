package it.ixnenex.tdownloader.playlists;

import app.media2.MediaSection;
import ti.p_2;
import xi.o_2;

/**
 * Emits the entries of a MediaSection as one item. obj must be a MediaSection or the cast throws.
 */
public final class ExtractTracksFunction implements o_2 {
    @Override
    public final Object apply(Object obj) throws Exception {
        final MediaSection it  = (MediaSection) obj;
        return p_2.just(it.entries);
    }
}
