package app.dispatch2;

import app.media2.InterstitialLoader;
import app.media2.PlaylistRepository;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;

/**
 * Moves one track from the playlist it is in to another playlist and emits whether both steps
 * succeeded. The track is added to the target first and removed from the current playlist only
 * after the add succeeded, so a failed add leaves the track where it was.
 */
public final class PlaylistTrackOperation implements SingleOnSubscribe {
    public final InterstitialLoader loader;
    public final PlayListTrackEntry track;
    public final String targetPlaylistId;
    public final String currentPlaylistId;
    public final int kind;

    public PlaylistTrackOperation(InterstitialLoader loader, PlayListTrackEntry track,
                                  String targetPlaylistId, String currentPlaylistId, int kind) {
        this.loader = loader;
        this.track = track;
        this.targetPlaylistId = targetPlaylistId;
        this.currentPlaylistId = currentPlaylistId;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        boolean moved = PlaylistRepository.addTrack(this.targetPlaylistId, this.track, null)
                && PlaylistRepository.removeTrack(this.track.getId(), this.currentPlaylistId);
        emitter.onSuccess(moved);
    }
}
