/*
 * Turns a chosen HLS playlist into a download once subscribed, after closing the controller's
 * current dialog. A media playlist becomes an M3U8 task that is queued with the transfer manager,
 * and the add result is shown through a toast subscriber. For a master playlist whose audio
 * renditions match its variants one for one, a not-supported dialog is shown and the playlist is
 * handed to the presenter with the page URL. Any other master playlist has its variants sorted and
 * deduplicated into labelled quality choices for a list dialog, whose callback receives the kept
 * variants.
 */
package app.search;

import calls.PresenterCall;
import app.callbacks.CallbackDispatcher;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import app.download.M3U8DownloadTask;
import app.consent.ErrorLogger;
import app.hls.HlsFormat;
import app.hls.MasterPlaylist;
import app.hls.MediaPlaylist;
import app.hls.Playlist;
import timber.log.Timber;
import io.reactivex.Scheduler;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import app.ads4.StartupState;
import app.transfers.TransferServiceHolder;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.model.BrowserDownloadItem;
import it.ixnenex.transfermanager.TransferManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public final class VideoQualitySubscriber implements CompletableOnSubscribe {

   public final BrowserViewController.DownloadCallback controllerHolder;
   public final Playlist source;
   public final BrowserDownloadItem item;
   /**
    * When true, files go under the app's external storage path instead of the default storage
    * directory.
    */
   public final boolean useLocalDir;

   public VideoQualitySubscriber(BrowserViewController.DownloadCallback controllerHolder, Playlist source, BrowserDownloadItem item, boolean useLocalDir) {
      this.controllerHolder = controllerHolder;
      this.source = source;
      this.item = item;
      this.useLocalDir = useLocalDir;
   }

   @Override
   public void subscribe(CompletableEmitter subscriber) {
      BrowserViewController controller = this.controllerHolder.controller;
      controller.dismissCurrentDialog();
      Playlist playlist = this.source;
      if (playlist instanceof MediaPlaylist) {
         MediaPlaylist mediaPlaylist = (MediaPlaylist) playlist;
         // The default layout is <storage>/TDownloader with the playlists under .m3u8Playlists. If
         // the local path lookup throws, the error is logged and these defaults stay.
         File baseDir = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader");
         File hlsPlaylistsLocUrl = new File(baseDir, ".m3u8Playlists");
         if (this.useLocalDir) {
            try {
               baseDir = new File(AppUtils.getExternalStoragePath(controller.activity));
               hlsPlaylistsLocUrl = new File(baseDir, ".m3u8Playlists");
            } catch (Exception e) {
               ErrorLogger.log(e);
            }
         }

         // The playlists folder is created, with any missing parents, before the task points at
         // it.
         if (!hlsPlaylistsLocUrl.exists()) {
            hlsPlaylistsLocUrl.mkdirs();
         }

         TransferManager transferManager = controller.getCookieHolder().transferManager;
         M3U8DownloadTask task = new M3U8DownloadTask(controller.httpClient, TransferServiceHolder.getInstance().transferService);
         task.uuid = String.valueOf(UUID.randomUUID());
         task.startTime = CallbackDispatcher.currentTimeMillis();
         task.playlist = mediaPlaylist;
         // The output name is the item's name with ".mpv" appended, and the task's relative path
         // is ".m3u8Playlists/<uuid>".
         task.fileName = this.item.getNameFile().concat(".").concat("mpv");
         task.relativePath = ".m3u8Playlists".concat("/").concat(task.uuid);
         task.folderPath = baseDir.getAbsolutePath();
         task.outputDirectory = hlsPlaylistsLocUrl.getAbsolutePath();
         // Metered transfer follows the transfer manager's setting, while transfer over limitation
         // is always off for these tasks.
         task.setAllowTransferIn3g(transferManager.getAllowTransferInMetered());
         task.setAllowTransferOverLimitation(Boolean.FALSE);
         task.state = 1;
         // addTask runs on the io scheduler, and its Boolean result is delivered on the main
         // thread to ShowResultToast.
         Single<Boolean> added = controller.getCookieHolder().transferManager.addTask(task);
         // make sure the executor singleton exists
         AppExecutor.getInstance();
         CallbackDispatcher.observeOnMainThread(added.subscribeOn(Schedulers.io()))
               .subscribe(new ShowResultToast(controller));
         if (controller.host != null) {
            controller.host.showMessage("download_adv");
         }
      } else if (playlist instanceof MasterPlaylist) {
         MasterPlaylist masterPlaylist = (MasterPlaylist) playlist;
         List audios = masterPlaylist.audios;
         List variants = masterPlaylist.variants;
         // This branch needs a non-empty audio list with exactly one entry per variant.
         if (audios != null && audios.size() > 0 && variants.size() == masterPlaylist.audios.size()) {
            controller.showNegativeDialog(controller.getActivity(), R.string.file_not_supported_m3u8, controller.activity.getResources().getString(R.string.file_not_supported_m3u8_content), new com.applovin.impl.mediation.d.j_2(26), R.color.browser_primary, R.string.ok);
            String url = controller.lastVideoInfo.url;
            UrlDownloadPresenter presenter = controller.getPresenter();
            // The presenter call runs on the io scheduler and is subscribed with no handlers, so
            // its errors are not reported here.
            Completable completable = Completable.fromRunnable(new PresenterCall(presenter, url, masterPlaylist, 1));
            AppExecutor.getInstance();
            Scheduler scheduler = Schedulers.io();
            Completable subscribed = completable.subscribeOn(scheduler);
            AppExecutor.getInstance();
            subscribed.observeOn(scheduler).subscribe();
         } else {
            ArrayList entries = new ArrayList();
            ArrayList l = new ArrayList();
            HashSet existingParams = new HashSet();
            ArrayList sortedVariants = new ArrayList();
            sortedVariants.addAll(variants);
            // A sorted copy is used so the playlist's own variant list keeps its order.
            Collections.sort(sortedVariants, new com.applovin.exoplayer2.j.m(2));

            // Three lists are built in step: labels, kept variants, and the keys already seen. The
            // labels and kept variants stay aligned by index for the dialog callback.
            for(int i = 0; i < sortedVariants.size(); ++i) {
               String entry;
               String sp;
               HlsFormat f = ((MasterPlaylist.Rendition)sortedVariants.get(i)).format;
               if (f != null) {
                  int w = f.width;
                  int h = f.height;
                  int bps = f.bitrate;
                  String lang = f.language;
                  // The dedupe key joins width, height, bitrate and language, such as
                  // "1280-720-2000000-null".
                  sp = w + "-" + h + "-" + bps + "-" + lang;
                  Timber.i("format params: " + sp);
                  // A label reads like "1280 x 720". When both dimensions are -1, the label
                  // becomes empty.
                  entry = (w + " x " + h).replace("-1 x -1", "");
                  long fsizeToUse = ((MasterPlaylist.Rendition)sortedVariants.get(i)).format.bitrate;
                  // A missing or non-positive video time falls back to 1, and the size estimate is
                  // then skipped.
                  long durationToUse = controller.videoTime > 0L ? controller.videoTime : 1L;
                  Timber.i("duration to use: " + durationToUse);
                  if (fsizeToUse > 0L) {
                     entry = entry + " [ " + bps + " bps] ";
                  }

                  // The estimated size is video time × bitrate / 8. For example, 100 × 800000 / 8
                  // = 10000000 before formatting.
                  if (durationToUse > 1L && fsizeToUse > 0L) {
                     try {
                        String va = AppUtils.formatFileSize(controller.videoTime * fsizeToUse / 8L);
                        // A formatted size starting with "-" is not shown. When dimensions are
                        // unknown, the size alone replaces the label.
                        if (!va.startsWith("-")) {
                           if (w != -1 && h != -1) {
                              entry = entry + "\n(" + AppUtils.formatFileSize(fsizeToUse * controller.videoTime / 8L) + ")";
                           } else {
                              entry = "(" + AppUtils.formatFileSize(fsizeToUse * controller.videoTime / 8L) + ")";
                           }
                        }
                     } catch (Exception e) {
                        ErrorLogger.log(e);
                     }
                  }

                  // Since durationToUse is at least 1, a variant is dropped here only when width
                  // or height is negative and it has no language.
                  if (durationToUse >= 1L && (w >= 0 && h >= 0 || lang != null)) {
                  } else {
                     continue;
                  }
               } else {
                  // Variants without a format get a numbered label and share the key "", so only
                  // the first of them is listed.
                  entry = controller.activity.getString(R.string.size_video).concat(" ").concat(String.valueOf(i + 1));
                  sp = "";
               }

               // A variant whose key was already seen is left out, with its label.
               if (!existingParams.contains(sp)) {
                  existingParams.add(sp);
                  l.add(sortedVariants.get(i));
                  entries.add(entry);
               }
            }

            // The dialog shows the labels, and its callback gets the holder, the master playlist
            // and the kept variants, in the same order as the labels.
            BaseController.showListDialog(controller.activity, R.string.choose_quality_video, R.string.choose_quality_video_content, R.color.browser_primary, R.string.download, entries, new com.applovin.exoplayer2.a.x_2(this.controllerHolder, masterPlaylist, l, 5));
         }
      }

   }
}
