package com.applovin.exoplayer2.a;

import com.afollestad.materialdialogs.MaterialDialog;

import android.view.View;

import app.hls.MasterPlaylist;
import app.hls.PlaylistLoader;
import app.media2.InterstitialLoader;
import app.media2.PlaylistRepository;
import app.media2.ViewConsumer;
import app.prefs.AppExecutor;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * App lambda group that R8 placed in this vendor package. kind picks the action: 5 and 10 answer a
 * single-choice list dialog, 11, 12 and 13 are playlist tasks run through Single.create. target,
 * first and second are the captured values, cast to what that kind expects.
 */
public final class x_2 implements MaterialDialog.ListCallbackSingleChoice, SingleOnSubscribe {

    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public x_2(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 10: the tracks in second move to the playlist at position which of first (the names
     * shown are in the same order), unless that is the playlist target already shows. Kind 5
     * (quality picker of the browser): target is the browser's DownloadCallback, first the
     * MasterPlaylist and second its renditions in the order shown; the picked rendition's uri (its
     * first field, resolved against the master playlist's url) is loaded with the same callback,
     * whose media playlist is then queued as a download.
     */
    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        if (kind == 5 && which >= 0) {
            BrowserViewController.DownloadCallback callback = (BrowserViewController.DownloadCallback) target;
            MasterPlaylist.Rendition picked = (MasterPlaylist.Rendition) ((List) second).get(which);
            String url = URI.create(((MasterPlaylist) first).url).resolve(picked.groupId).toString();
            BrowserViewController browser = callback.controller;
            PlaylistLoader loader = new PlaylistLoader(browser.getPlaylistClient(), callback);
            browser.setPlaylistLoader(loader);
            loader.load(url);
            return true;
        }
        if (kind != 10) {
            return true;
        }
        if (which < 0) {
            return false;
        }
        PlayListCatalogDetailsTrackController controller = (PlayListCatalogDetailsTrackController) target;
        PlayListGroupEntry destination = (PlayListGroupEntry) ((List) first).get(which);
        if (!destination.getId().equalsIgnoreCase(controller.playlistId)) {
            InterstitialLoader loader = (InterstitialLoader) controller.presenter;
            if (loader.getView() != null) {
                loader.getView().showProgress();
            }
            Single moved = Single.create(new x_2(controller, second, destination.getId(), 13));
            AppExecutor.getInstance();
            loader.disposables.add(AppExecutor.observeOnMainThread(moved.subscribeOn(Schedulers.io()))
                    .subscribe(new ViewConsumer(loader, 2)));
        }
        return true;
    }

    /**
     * Kind 11 adds the track first to the playlist whose id is second. Kind 12 creates a playlist
     * named second holding copies (new ids) of the tracks of playlist first. Kind 13 moves the
     * tracks first from the playlist target shows to the playlist whose id is second. Each emits
     * whether the repository calls succeeded.
     */
    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 11:
                emitter.onSuccess(PlaylistRepository.addTrack((String) second, (PlayListTrackEntry) first, null));
                return;
            case 12: {
                PlayListGroupEntry source = (PlayListGroupEntry) first;
                ArrayList<PlayListTrackEntry> copies = new ArrayList<>();
                for (PlayListTrackEntry track : source.getTrackEntryList()) {
                    PlayListTrackEntry copy = new PlayListTrackEntry();
                    copy.setId(UUID.randomUUID().toString());
                    copy.setSourceType(track.getSourceType());
                    copy.setTitleTrack(track.getTitleTrack());
                    copy.setFileCloudMetadata(track.getFileCloudMetadata());
                    copy.setFileMediaStorage(track.getFileMediaStorage());
                    copy.setFileMetadataArchive(track.getFileMetadataArchive());
                    copies.add(copy);
                }
                PlayListGroupEntry created = PlaylistRepository.createPlaylist((String) second, null);
                emitter.onSuccess(PlaylistRepository.addTracks(created.getId(), copies));
                return;
            }
            default: {
                String currentId = ((PlayListCatalogDetailsTrackController) target).playlistId;
                ArrayList<PlayListTrackEntry> tracks = new ArrayList<>((List<PlayListTrackEntry>) first);
                boolean done = PlaylistRepository.addTracks((String) second, tracks);
                // Tracks leave the current playlist only once they are in the destination.
                if (done) {
                    for (PlayListTrackEntry track : tracks) {
                        done &= PlaylistRepository.removeTrack(track.getId(), currentId);
                    }
                }
                emitter.onSuccess(done);
            }
        }
    }
}
