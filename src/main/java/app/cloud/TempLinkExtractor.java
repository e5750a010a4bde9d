/*
 * Maps a Dropbox temporary-link reply to its link string for getStreamUrl; the cast fails on any
 * other type.
 */
package app.cloud;

import it.ixnenex.cloudmanagercore.model.dropbox.TempLinkObjectModel;
import io.reactivex.functions.Function;

public final class TempLinkExtractor implements Function {
    @Override
    public String apply(
        final Object o
    ) throws Exception {
        final TempLinkObjectModel model = (TempLinkObjectModel) o;
        String tempLink = model.getLink();
        return tempLink;
    }

}
