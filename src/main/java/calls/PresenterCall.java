package calls;

import app.hls.MasterPlaylist;
import app.search.UrlDownloadPresenter;
import timber.log.Timber;

/**
 * Background job handed a presenter, a page url and a playlist; kind selects the job. Kind 1 is
 * run by VideoQualitySubscriber when a master playlist cannot be offered for download (as many
 * audio renditions as variants). The report its original sent is not known, so it only logs the
 * url and the rendition counts; no analytics event is invented.
 */
public final class PresenterCall implements Runnable {
    public final UrlDownloadPresenter presenter;
    public final String url;
    public final Object payload;
    public final int kind;

    public PresenterCall(UrlDownloadPresenter presenter, String url, Object payload, int kind) {
        this.presenter = presenter;
        this.url = url;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                MasterPlaylist playlist = (MasterPlaylist) payload;
                Timber.d("m3u8 not supported, url: " + url + " , variants: " + playlist.variants.size()
                        + " , audios: " + playlist.audios.size());
                return;
            }
            default:
                return;
        }
    }
}
