package app.media2;

import android.net.Uri;

import app.ads4.PlaybackController;
import app.data.ContainerHolder;
import io.reactivex.Single;

/**
 * A playable item exposing its title, MIME type, URI and a source.
 */
public interface MediaItem2 {
    MediaItemBase getBase();

    Single createSource(PlaybackController.PlaybackHandler session, ContainerHolder requestParent);

    String getMimeType();

    String getSubtitle();

    String getTitle();

    Single<Uri> getUri();
}
