/*
 * Stands in for many small callbacks: each instance pairs a target object with a kind number. The
 * interface method that is called, plus kind where one interface serves several uses, decides what
 * target is cast to and what is done with it. The Single subscriptions cover the daily survey
 * status check, the referral reset, cloud account entries, browsing history, playlist track
 * summaries and the playlist list. The Consumer branches handle survey status strings, transfer
 * updates, cloud service setup, playback state and archive search. Most remaining methods pass
 * their arguments on to a method of target.
 */
package app.billing;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.ub.AdMarkup;
import com.smaato.sdk.core.ub.UbCache;
import com.smaato.sdk.core.ub.UbId;
import com.smaato.sdk.core.util.fi.Predicate;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;

import io.realm.Case;
import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.Sort;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.migrationdatastorage.MigrationDataStorageActivity;
import it.ixnenex.tdownloader.model.BookmarkEntry;
import it.ixnenex.tdownloader.model.CloudAccountResumeEntry;
import it.ixnenex.tdownloader.model.HistoryEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem;
import it.ixnenex.tdownloader.playlists.PickLocalTracksController;
import it.ixnenex.tdownloader.playlists.PickTracksArchiveAppController;
import it.ixnenex.tdownloader.playlists.PickTracksMediaStorageViewController;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;
import it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissable;
import it.ixnenex.tdownloader.referral.ReferralAskController;
import it.ixnenex.tdownloader.removeadv.RemoveAdvViewController;
import it.ixnenex.transfermanager.TransferInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity;
import net.pubnative.lite.sdk.db.DBManager;
import net.pubnative.lite.sdk.db.OnDatabaseResetListener;
import net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity;
import net.pubnative.lite.sdk.utils.URLValidator;
import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

import app.download4.AccountStore;
import app.download4.AccountsClearer;
import playlist.adapters.PlayListChooseAdapter;
import app.archivesearch.ArchiveSearchPresenter;
import app.archivesearch.ArchiveSearchView;
import cloudaccounts.CloudAccountsPresenter;
import cloud.AbstractCloudService;
import cloudapi.CloudSession;
import cloudapi.TokenRefreshHandler;
import database.DatabaseClient;
import app.cloud.GoogleDriveCloudService;
import rx.source.CloudServiceConfig;
import account.CloudAccount;
import io.reactivex.Completable;
import app.consent.ErrorLogger;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import app.ads4.ClickListener;
import app.ads4.PlaybackController;
import app.ads4.StartupState;
import downloads.TransferUpdateDispatcher;
import app.ads4.VoidCallback;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.BiConsumer;
import loaders.LoadResult;
import loaders.LoadStage;
import timber.log.Timber;
import app.media2.ControllerCallback;
import app.media2.MediaQueryLoader;
import app.media2.PlaylistPresenter;
import app.media2.PlaylistRepository;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import nativeads.NativeAdHolder;
import nativeads.NativeAdLoader;
import nativeads.NativeAdManager;
import nativeads.NativeAdRenderer;
import nativeads.NativeAdRendererPool;
import nativeads.NativeAdView;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import sessions.CloudServiceManager;
import sessions.TokenConsumer;
import settings.SettingsPresenter;
import settings.SettingsView;
import io.reactivex.SingleEmitter;
import transforms.Transformer;
import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

import org.json.JSONException;

public final class TaskCallback implements SingleOnSubscribe, Transformer, Consumer, Realm.Transaction, ClickListener, NativeAdLoader.Listener, ObservableOnSubscribe, Action, VoidCallback, BiConsumer, MaterialDialog.SingleButtonCallback {
   /**
    * Its runtime type must match the method and kind that will be called, because each method
    * casts it without checking and a mismatch throws ClassCastException.
    */
   public final Object target;
   // selects which of the callbacks this instance stands for, where one interface serves several
   public final int kind;

   public TaskCallback(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Streams every video and then every audio item from MediaStore, the external volume before the
    * internal one, with each query sorted by title; a query that returns null is skipped.
    */
   @Override
   public void subscribe(ObservableEmitter emitter) {
      MediaQueryLoader loader = (MediaQueryLoader)this.target;
      loader.getClass();
      try {
         // Each cursor is closed in its finally block, so an exception thrown while emitting still
         // releases the cursor before the outer catch reports the error.
         Cursor externalVideos = loader.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "title");
         if (externalVideos != null) {
            try {
               while(externalVideos.moveToNext()) {
                  MediaQueryLoader.emitVideo(emitter, externalVideos);
               }
            } finally {
               externalVideos.close();
            }
         }

         Cursor internalVideos = loader.contentResolver.query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, null, null, null, "title");
         if (internalVideos != null) {
            try {
               while(internalVideos.moveToNext()) {
                  MediaQueryLoader.emitVideo(emitter, internalVideos);
               }
            } finally {
               internalVideos.close();
            }
         }

         Cursor externalAudio = loader.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title");
         if (externalAudio != null) {
            try {
               while(externalAudio.moveToNext()) {
                  MediaQueryLoader.emitAudio(emitter, externalAudio);
               }
            } finally {
               externalAudio.close();
            }
         }

         Cursor internalAudio = loader.contentResolver.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, null, null, "title");
         if (internalAudio != null) {
            try {
               while(internalAudio.moveToNext()) {
                  MediaQueryLoader.emitAudio(emitter, internalAudio);
               }
            } finally {
               internalAudio.close();
            }
         }

         // Completion is signalled only after all four queries; any exception skips the remaining
         // queries and goes to tryOnError, which does not throw when the stream has already been
         // disposed.
         emitter.onComplete();
      } catch (Exception e) {
         emitter.tryOnError(e);
      }
   }

   @Override
   public void notifyDone() {
      // Logs that the user declined the referral prompt, then pops the current controller from the
      // router.
      ReferralAskController controller = (ReferralAskController)this.target;
      AnalyticsTracker tracker = AnalyticsTracker.getInstance(controller.activity);
      Bundle bundle = android.support.v4.media.c_2.b(tracker);
      tracker.firebase.logEvent("referral_user_not_interested_pop", bundle);
      controller.getRouter().popCurrentController();
   }

   @Override
   public void subscribe(SingleEmitter emitter) {
      // Kinds 0, 1, 2, 11 and 19 are handled by name; every other kind falls to the playlist
      // branch at the end.
      switch (this.kind) {
         case 0: {
            // Kind 0 reports whether the survey is done, using the local flag unless a day has
            // passed since the last remote check.
            SurveyStatusManager manager = (SurveyStatusManager)this.target;
            Context context = manager.context;
            try {
               Date now = Calendar.getInstance().getTime();
               // Missing preference values read as false for the done flag and as 0 for the last
               // check time.
               Boolean surveyDone = (Boolean)PreferenceStore.getInstance(context, "tdownloader_preference").read("tdownloader_survey_done_status_local", Boolean.class, Boolean.FALSE);
               boolean surveyDoneValue = surveyDone;
               long lastCheck = (Long)PreferenceStore.getInstance(context, "tdownloader_preference").read("tdownloader_last_check_survey", Long.class, 0L);
               // On the first run the current time is stored, but the comparison below still uses
               // the local 0, so the difference exceeds a day and the remote check runs at once.
               if (lastCheck == 0L) {
                  PreferenceStore.getInstance(context, "tdownloader_preference").write(now.getTime(), "tdownloader_last_check_survey");
               }

               Timber.d("survey check? , statuslocal: " + surveyDoneValue + " timestamp: " + (now.getTime() - lastCheck));
               // the remote status is asked at most once a day
               if (now.getTime() - lastCheck >= 86400000L) {
                  Timber.d("premium check: " + now.getTime());
                  // The timestamp moves forward before the query starts, so even a failed lookup
                  // is not retried for another day.
                  PreferenceStore.getInstance(context, "tdownloader_preference").write(now.getTime(), "tdownloader_last_check_survey");
                  String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                  // The emitter is handed to SurveyCheckListener together with this time, so
                  // completing this Single is left to that listener once the value under
                  // surveyNoAdvStatus for this Android ID arrives.
                  DatabaseClient.getInstance().getReference().child("surveyNoAdvStatus").child(androidId).addSingleValueListener(new SurveyCheckListener(manager, emitter, now));
               } else {
                  emitter.onSuccess(surveyDone);
               }
            } catch (Exception e) {
               // Failures in reading preferences or in starting the query are logged and also sent
               // to the subscriber.
               ErrorLogger.logException(e);
               emitter.onError(e);
            }
            return;
         }

         case 1: {
            ReferralLinkBuilder builder = (ReferralLinkBuilder)this.target;
            builder.getClass();
            Timber.d("REFERRAL CALL RESET REFERRAL");
            // In kind 1 the Android ID keys this install's node under user_referrals, where
            // ReferralResetInterceptor runs the transaction.
            String androidId = Settings.Secure.getString(builder.context.getContentResolver(), "android_id");
            // The emitter goes to ReferralResetInterceptor, so this branch never completes it itself.
            DatabaseClient.getInstance().getReference().child("user_referrals").child(androidId).runTransaction(new ReferralResetInterceptor(builder, emitter), false);
            return;
         }

         case 2: {
            CloudAccountsPresenter presenter = (CloudAccountsPresenter)this.target;
            presenter.getClass();
            ArrayList list = new ArrayList<>();
            // In kind 2, Single.just wraps the list the manager already holds, so blockingGet
            // returns at once; each account becomes a resume entry in the same order, and a null
            // list makes Single.just throw.
            for (CloudAccount account : (List<CloudAccount>)Single.just(presenter.serviceManager.accounts).blockingGet()) {
               CloudAccountResumeEntry entry = new CloudAccountResumeEntry();
               entry.setCloudAccount(account);
               list.add(entry);
            }

            emitter.onSuccess(list);
            return;
         }

         case 11: {
            RealmConfiguration config = (RealmConfiguration)this.target;
            Realm realm = null;
            try {
               // In kind 11 a null target selects the application's default realm configuration.
               realm = config == null ? Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE)) : Realm.getInstance(config);
               RealmQuery query = realm.where(HistoryEntry.class);
               query.sort("lastVisitedDate", Sort.DESCENDING);
               // copyFromRealm detaches the entries, newest visit first, so they stay usable after
               // the realm is closed in finally.
               emitter.onSuccess(realm.copyFromRealm(query.findAll()));
            } catch (Exception e) {
               emitter.onError(e);
            } finally {
               if (realm != null) {
                  realm.close();
               }
            }
            return;
         }

         case 19: {
            PlayListCatalogDetailsTrackController controller = (PlayListCatalogDetailsTrackController)this.target;
            int videoCount = 0;
            int audioCount = 0;

            // In kind 19, source types 1, 2 and 3 take the MIME type from cloud, archive and media
            // storage metadata; a video MIME type counts as video, any other as audio, and entries
            // of other source types are not counted.
            for(PlayListTrackEntry entry : (ArrayList<PlayListTrackEntry>)controller.tracks) {
               int sourceType = entry.getSourceType();
               if (sourceType != 1) {
                  if (sourceType != 2) {
                     if (sourceType != 3) {
                        continue;
                     }

                     if (AppUtils.isVideoMimeType(entry.getFileMediaStorage().getMimeType())) {
                        videoCount++;
                        continue;
                     }
                  } else if (AppUtils.isVideoMimeType(entry.getFileMetadataArchive().getMimeTypeFile())) {
                     videoCount++;
                     continue;
                  }
               } else if (AppUtils.isVideoMimeType(entry.getFileCloudMetadata().getCloudMimeType())) {
                  videoCount++;
                  continue;
               }

               audioCount++;
            }

            // For example, 2 videos and 3 audio tracks give "2 <video> , 3 <audio>" with the
            // localized words; with no counted entries the result is an empty string.
            StringBuilder builder = new StringBuilder();
            if (videoCount > 0) {
               builder.append(String.valueOf(videoCount));
               builder.append(" ");
               builder.append(controller.activity.getResources().getString(R.string.video));
            }

            if (audioCount > 0) {
               if (builder.length() > 0) {
                  builder.append(" , ");
               }

               builder.append(String.valueOf(audioCount));
               builder.append(" ");
               builder.append(controller.activity.getResources().getString(R.string.audio));
            }

            emitter.onSuccess(builder.toString());
            return;
         }

         default: {
            ((PlaylistPresenter)this.target).repository.getClass();
            emitter.onSuccess(PlaylistRepository.getAllPlaylists(null));
            return;
         }
      }
   }

   @Override
   public void onNativeAdLoaded(NativeAdHolder.Ad ad) {
      NativeAdManager manager = (NativeAdManager)this.target;
      manager.getClass();
      Log.d("APPLOVIN", "native loaded new adv");
      NativeAdRenderer renderer = null;
      // The previous ad reference is dropped first, so it stays null whenever no new view is built
      // below.
      manager.currentAd = null;
      Context context = manager.getContext();
      if (context != null) {
         NativeAdRendererPool pool = manager.rendererPool;
         pool.getClass();
         ErrorLogger.checkNotNull(ad);
         Iterator<NativeAdRenderer> iterator = pool.renderers.iterator();
         // Only the first renderer in the pool is used; with an empty pool or no context, no view
         // is created and the listener is not called.
         if (iterator.hasNext()) {
            renderer = iterator.next();
            renderer.bind(ad);
         }

         if (renderer != null) {
            NativeAdView adView = manager.adView = new NativeAdView(context, ad, renderer);
            manager.listener.onAdViewReady(adView);
         }
      }
   }

   public boolean test(Object value) {
      boolean result;
      // Kind 6 treats target as a UbId and value as ad markup; every other kind treats target as
      // an AppConfigChecker and value as a Class, and both return the static helper's answer
      // unchanged.
      switch (this.kind) {
         case 6:
            result = UbCache.b((UbId)this.target, (AdMarkup)value);
            break;
         default:
            result = AppConfigChecker.b((AppConfigChecker)this.target, (Class)value);
      }

      return result;
   }

   @Override
   public void accept(Object value) {
      switch (this.kind) {
         case 24: {
            // Kind 24 reacts to one survey status string; matching ignores case, and a string that
            // matches none of the branches, such as the user-reject status, changes nothing.
            String status = (String)value;
            RemoveAdvViewController controller = (RemoveAdvViewController)this.target;
            controller.getClass();
            Timber.d(status);
            if (status.equalsIgnoreCase("STATUS_SURVEY_COMPLETED")) {
               Context context = controller.activity;
               controller.showMessageDialog(context, context.getString(R.string.congratulations_referral), controller.activity.getString(R.string.one_month_price), new ControllerCallback(controller, 3), R.color.advertising, R.string.close, false);
               // Once the completion dialog is shown, the hosting activity, which must implement
               // ControllerHost, gets onConfirm only while the controller is still attached to
               // one.
               if (controller.getActivity() != null) {
                  ((BaseController.ControllerHost)controller.getActivity()).onConfirm();
               }
            } else if (status.equalsIgnoreCase("STATUS_SURVEY_USER_NOT_ELIGIBILE")) {
               AnalyticsTracker tracker = AnalyticsTracker.getInstance(controller.activity);
               Bundle bundle = android.support.v4.media.c_2.b(tracker);
               tracker.firebase.logEvent("survey_user_not_eligible", bundle);
               controller.showOkDialog(controller.activity, R.string.warning, R.string.user_not_eligible_survey);
            } else if (status.equalsIgnoreCase("STATUS_SURVEY_ERROR")) {
               controller.showOkDialog(controller.activity, R.string.warning, R.string.error_operation);
            } else if (status.equalsIgnoreCase("STATUS_SURVEY_AVAILABLE")) {
               // A change in availability only enables or disables the first option and shows no
               // dialog.
               controller.updateFirstOption(Boolean.TRUE);
            } else if (status.equalsIgnoreCase("STATUS_SURVEY_NOT_AVAILABLE")) {
               controller.updateFirstOption(Boolean.FALSE);
            }
            break;
         }
         case 26: {
            TransferUpdateDispatcher dispatcher = (TransferUpdateDispatcher)this.target;
            TransferInfo info = (TransferInfo)value;
            dispatcher.getClass();
            // In kind 26, updates are applied under a static lock, so updates that arrive on
            // different threads reach activeTransfers one at a time.
            synchronized(TransferUpdateDispatcher.lock) {
               Timber.d("consumed download update : " + info.getTransferStatus());
               dispatcher.onTransferUpdate(info, dispatcher.activeTransfers);
               return;
            }
         }
         case 9: {
            List accounts = (List)value;
            CloudServiceManager manager = (CloudServiceManager)this.target;
            // In kind 9 the new list is stored before the services are built; if any step throws,
            // the catch below replaces it with an empty list.
            manager.accounts = accounts;
            try {
               for (CloudAccount account : (List<CloudAccount>)accounts) {
                  int serviceType = account.serviceType;
                  TokenRefreshHandler handler;
                  // Service types 1, 2 and 3 each get their own token refresh handler; any other
                  // type gets a session with a null handler.
                  if (serviceType != 1) {
                     if (serviceType != 2) {
                        if (serviceType != 3) {
                           handler = null;
                        } else {
                           handler = manager.typeThreeRefreshHandler;
                        }
                     } else {
                        handler = manager.typeTwoRefreshHandler;
                     }
                  } else {
                     handler = manager.typeOneRefreshHandler;
                  }

                  CloudSession session = new CloudSession(account.tokenHolder.getService_access_token(), account.tokenHolder.getRefresh_token(), handler);
                  // Token changes from the session are passed to a TokenConsumer bound to this
                  // manager and account.
                  session.tokenUpdates.subscribe(new TokenConsumer(manager, account));
                  CloudServiceConfig config = CloudServiceConfig.forType(account.serviceType);
                  config.session = session;
                  AbstractCloudService service = config.createService();
                  // Google Drive services also get their export map initialized.
                  if (service instanceof GoogleDriveCloudService) {
                     ((GoogleDriveCloudService)service).initExportMap();
                  }

                  if (manager.services == null) {
                     manager.services = new HashMap<>();
                  }

                  serviceType = account.serviceType;
                  // Only types 1, 2 and 3 are kept, keyed by account id; an account whose id is
                  // already present replaces the earlier service, and services of other types are
                  // built but not stored.
                  if (serviceType != 1) {
                     if (serviceType != 2) {
                        if (serviceType == 3) {
                           if (manager.services.containsKey(account.id)) {
                              manager.services.remove(account.id);
                           }

                           manager.services.put(account.id, service);
                        }
                     } else {
                        if (manager.services.containsKey(account.id)) {
                           manager.services.remove(account.id);
                        }

                        manager.services.put(account.id, service);
                     }
                  } else {
                     if (manager.services.containsKey(account.id)) {
                        manager.services.remove(account.id);
                     }

                     manager.services.put(account.id, service);
                  }
               }
            } catch (Exception e) {
               // On any failure the in-memory list is emptied and the stored accounts are cleared;
               // because no scheduler is given, the clearing runs on this thread, and services
               // already put in the map stay there.
               manager.accounts = new ArrayList<>();
               AccountStore store = (AccountStore)manager.accountStore;
               store.getClass();
               AccountsClearer clearer = new AccountsClearer(store);
               Completable.fromRunnable(clearer).subscribe();
            }
            break;
         }
         case 20: {
            PlaybackController.PlaybackState state = (PlaybackController.PlaybackState)value;
            PlayListTracksViewControllerDismissable controller = (PlayListTracksViewControllerDismissable)this.target;
            // Kind 20 keeps the latest playback state on the controller before the play/pause icon
            // is refreshed.
            controller.playerState = state;
            controller.updatePlayPauseIcon();
            break;
         }
         default: {
            Boolean searching = (Boolean)value;
            // Any other kind expects an ArchiveSearchPresenter and a Boolean; the searching flag
            // reaches the view only while one is attached.
            MvpBasePresenter presenter = (ArchiveSearchPresenter)this.target;
            if (presenter.getView() != null) {
               ((ArchiveSearchView)presenter.getView()).setSearching(searching);
            }
         }
      }

   }

   @Override
   public void accept(Object first, Object second) {
      // Receives a progress value and an error: progress reaches an attached view only when the
      // error is null, and when an error is present the view gets no call.
      Integer progress = (Integer)first;
      Throwable error = (Throwable)second;
      MvpBasePresenter presenter = (SettingsPresenter)this.target;
      if (presenter.getView() != null) {
         if (error != null) {
            ((SettingsView)presenter.getView()).getClass();
         } else {
            ((SettingsView)presenter.getView()).setProgress(progress);
         }
      }

   }

   @Override
   public Object apply(Object value) {
      // Returns the load result unchanged; target is only dereferenced, so a null stage throws
      // NullPointerException.
      LoadResult result = (LoadResult)value;
      ((LoadStage)this.target).getClass();
      return result;
   }

   @Override
   public void execute(Realm realm) {
      switch (this.kind) {
         case 10:
            ImportFlag[] flags = new ImportFlag[0];
            // Kind 10 inserts the bookmark, or overwrites the stored one with the same primary
            // key.
            realm.copyToRealmOrUpdate((BookmarkEntry)this.target, flags);
            break;
         default:
            RealmQuery query = realm.where(TDownloaderDownloadItem.class);
            // Any other kind deletes the stored download whose uuid equals target's, compared
            // case-sensitively; when none matches, nothing is deleted.
            query.equalTo("uuid", ((TDownloaderDownloadItem)this.target).getUuid(), Case.SENSITIVE);
            RealmObject item = (TDownloaderDownloadItem)query.findFirst();
            if (item != null) {
               item.deleteFromRealm();
            }
      }

   }

   @Override
   public void onClick() {
      MigrationDataStorageActivity activity = (MigrationDataStorageActivity)this.target;
      // Both migration flags and the activity's own flag are set before internal storage is
      // enabled and the activity finishes.
      activity.preferences.write(Boolean.FALSE, "tdownloader_migration_started");
      activity.preferences.write(Boolean.TRUE, "tdownloader_migration_completed");
      activity.migrationFinished = true;
      StartupState.getInstance().enableInternalStorage();
      activity.finish();
   }

   public void invoke(Object listener) {
      // This method and the one-line methods after it forward their arguments to a method of
      // target, cast to the type each one names.
      com.applovin.exoplayer2.a.a_2.M((com.applovin.exoplayer2.a.b.a_2)this.target, (com.applovin.exoplayer2.a.b)listener);
   }

   public void isValidURL(boolean valid) {
      AdFeedbackActivity.b((AdFeedbackActivity)this.target, valid);
   }

   public void onCloseButtonVisible() {
      VastInterstitialActivity.b((VastInterstitialActivity)this.target);
   }

   public void onDatabaseReset() {
      ((DBManager)this.target).nukeTable();
   }

   public void onDefaultDisplayChanged(Display display) {
      com.applovin.exoplayer2.m.m.a((com.applovin.exoplayer2.m.m)this.target, display);
   }

   public void onPostMessage(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) throws JSONException {
      ((WebViewBridgeInterface)this.target).onHandleCallback(view, message, sourceOrigin, isMainFrame, replyProxy);
   }

   public void releaseOutputBuffer(com.applovin.exoplayer2.c.i outputBuffer) {
      com.applovin.exoplayer2.i.c_2.a((com.applovin.exoplayer2.i.c_2)this.target, (com.applovin.exoplayer2.i.k)outputBuffer);
   }

   @Override
   public void run() {
      // After the dialog is dismissed, each picker tab that exists gets importedPaths and redraws.
      PickLocalTracksController controller = (PickLocalTracksController)this.target;
      controller.dismissCurrentDialog();
      PickTracksMediaStorageViewController mediaStorageController = controller.mediaStorageController;
      HashSet<String> importedPaths = controller.importedPaths;
      if (mediaStorageController != null) {
         PlayListChooseAdapter adapter = mediaStorageController.adapter;
         // The adapter gets the same set object, not a copy, so both tabs share one selection and
         // later changes to importedPaths appear after their next redraw.
         adapter.selectedPaths = importedPaths;
         adapter.notifyDataSetChanged();
      }

      PickTracksArchiveAppController archiveController = controller.archiveController;
      if (archiveController != null) {
         PlayListChooseAdapter adapter = archiveController.adapter;
         adapter.selectedPaths = importedPaths;
         adapter.notifyDataSetChanged();
      }

   }

   @Override
   public void onClick(MaterialDialog dialog, DialogAction which) {
      VoidCallback callback = (VoidCallback)this.target;
      // The dialog and the pressed button are ignored; with a null target the click does nothing.
      if (callback != null) {
         callback.notifyDone();
      }

   }
}
