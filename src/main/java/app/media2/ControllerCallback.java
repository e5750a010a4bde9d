/*
 * A single callback object that plays one of several roles for RxJava operators, a Realm
 * transaction, a click listener and the M3U8DownloadTask listener, with the role chosen by the
 * kind given to the constructor. target holds the object that the role acts on. Each branch casts
 * target to the type it expects, so each kind must be paired with a matching target. Methods
 * shared by several roles switch on kind. onClick, execute, run and test ignore kind and always
 * cast target to one fixed type.
 */
package app.media2;

import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import app.billing.CastManager;
import app.billing.CastMediaCallback2;
import app.billing.MediaInfoHolder;
import app.callbacks.OrderingComparator;
import io.reactivex.schedulers.Schedulers;
import app.download.M3U8DownloadTask;
import app.download4.DownloadEntity;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import timber.log.Timber;
import app.ads4.ClickListener;
import app.ads4.MediaNotificationManager;
import app.ads4.PlaybackController;
import io.reactivex.Observable;
import app.archivesearch.ArchiveSearchPresenter;
import app.archivesearch.CloudSearchPresenter;
import settings.SettingsPresenter;
import settings.SettingsView;
import io.reactivex.Single;
import app.prefs.AppExecutor;

import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.BannerAdManager;
import it.ixnenex.tdownloader.ConfigAppManager;
import it.ixnenex.tdownloader.advancedsearch.AdvancedSearchViewController;
import it.ixnenex.tdownloader.advancedsearch.ArchiveLocalSearchAdvancedViewController;
import it.ixnenex.tdownloader.model.ReferralData;
import it.ixnenex.tdownloader.model.SessionPlaylistManagerEvent;
import it.ixnenex.tdownloader.removeadv.RemoveAdvViewController;
import it.ixnenex.tdownloader.services.BackgroundAudioService;
import it.ixnenex.tdownloader.transferfiles.DownloadTransferFilesViewController;
import it.ixnenex.tdownloader.transferfiles.UploadTransferFilesViewController;
import it.ixnenex.transfermanager.TransferInfo;

import java.util.Collections;
import java.util.List;
import io.realm.ImportFlag;
import io.realm.Realm;

public final class ControllerCallback implements Function, BiConsumer, ClickListener, Consumer, M3U8DownloadTask.Listener, Realm.Transaction, Action {
    /**
     * Selects the branch in both accept methods and in apply. A kind that a method's switch does
     * not list falls into that method's default branch instead of being rejected.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the branch that kind selects, or that branch throws
     * a ClassCastException.
     */
    public final Object target;

    public ControllerCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Ignores kind: target must be a RemoveAdvViewController, and a click pops the top controller
     * off its router.
     */
    @Override
    public final void onClick() {
        ((RemoveAdvViewController) this.target).getRouter().popCurrentController();
    }

    /**
     * BiConsumer role, in the shape Single.subscribe(BiConsumer) uses: one argument is the value
     * and the other the error. Kind 2 reports a removed track, 5 a loaded referral, 7 a boolean
     * result for banner ads, and every other kind a cast media load.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        switch (this.kind) {
            case 2:
                Integer num = (Integer) obj;
                Throwable error = (Throwable) obj2;
                TracksPresenter progressPresenter = (TracksPresenter) this.target;
                // With no view attached the result is dropped. On error nothing is shown;
                // otherwise the view gets the removed position.
                if (progressPresenter.getView() != null) {
                    if (error != null) {
                        ((ProgressView) progressPresenter.getView()).getClass();
                        return;
                    } else {
                        ((ProgressView) progressPresenter.getView()).showTrackRemoved(num);
                        return;
                    }
                }
                return;
            case 5:
                ReferralData referralData = (ReferralData) obj;
                Throwable referralError = (Throwable) obj2;
                SettingsPresenter settingsPresenter = (SettingsPresenter) this.target;
                // A missing view or any error ends the branch, so the referral reaches the view
                // only after a successful load with a view attached.
                if (settingsPresenter.getView() == null || referralError != null) {
                    return;
                }
                ((SettingsView) settingsPresenter.getView()).onReferralLoaded(referralData);
                return;
            case 7:
                Boolean bool = (Boolean) obj;
                Throwable configError = (Throwable) obj2;
                BannerAdManager bannerAdManager = (BannerAdManager) this.target;
                bannerAdManager.getClass();
                // A true value does nothing. A false value opens the "default_adv" slot and then
                // initializes the banner, in that order.
                if (bool.booleanValue()) {
                    return;
                }
                bannerAdManager.openAdIfAllowed("default_adv");
                bannerAdManager.initBanner();
                return;
            default:
                MediaInfoHolder mediaInfoHolder = (MediaInfoHolder) obj;
                Throwable loadError = (Throwable) obj2;
                // Default role: target is a PlaybackController and the value carries the media
                // info to load on the cast device.
                PlaybackController playbackController = (PlaybackController) this.target;
                // On error a toast is shown and any current cast session is ended. The value is
                // then null, so control also reaches the final branch, which ends the session
                // again when a cast context exists.
                if (loadError != null) {
                    Toast.makeText(playbackController.context, R.string.error_recover_item_to_play, 0).show();
                    CastContext castContext = playbackController.castManager.castContext;
                    if (castContext != null) {
                        castContext.getSessionManager().endCurrentSession(true);
                    }
                }
                if (mediaInfoHolder != null) {
                    // On success the current item is published before the media is loaded, with
                    // autoplay on and the play position at 0.
                    playbackController.playSubject.onNext(playbackController.currentItem);
                    CastManager castManager = playbackController.castManager;
                    castManager.getClass();
                    MediaLoadOptions build = new MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(0L).build();
                    castManager.remoteClient.load(mediaInfoHolder.mediaInfo, build);
                    // The progress forwarder is removed before it is added again with a 200 ms
                    // interval, so repeated loads keep a single registration of it.
                    castManager.remoteClient.removeProgressListener(castManager.progressForwarder);
                    castManager.remoteClient.addProgressListener(castManager.progressForwarder, 200L);
                    // The previous cast callback is unregistered and replaced by a new
                    // CastMediaCallback2 bound to this manager, so only the latest load's callback
                    // stays registered.
                    castManager.remoteClient.unregisterCallback(castManager.castListener);
                    castManager.castListener = null;
                    CastMediaCallback2 castMediaCallback = new CastMediaCallback2(castManager);
                    castManager.castListener = castMediaCallback;
                    castManager.remoteClient.registerCallback(castMediaCallback);
                    return;
                }
                // Reached with no media info: the cast session is ended only when a cast context
                // exists.
                CastContext castContext2 = playbackController.castManager.castContext;
                if (castContext2 != null) {
                    castContext2.getSessionManager().endCurrentSession(true);
                    return;
                }
                return;
        }
    }

    /**
     * Consumer role. Kind 4 handles playlist events for the background audio service, 9 redraws
     * the download transfer list, 12 shows or hides the upload options menu, and every other kind
     * reacts to an integer for the local archive search.
     */
    @Override
    public final void accept(Object obj) {
        Object receiver = this.target;
        switch (this.kind) {
            case 4: {
                SessionPlaylistManagerEvent event = (SessionPlaylistManagerEvent) obj;
                int flags = BackgroundAudioService.NO_FLAGS;
                BackgroundAudioService service = (BackgroundAudioService) receiver;
                service.getClass();
                switch (event.getEventType()) {
                    case PLAY:
                        Timber.i("play received: " + service.mediaSession.getController().getPlaybackState().getState());
                        // Getting the state from the session's PlaybackState, 3 is STATE_PLAYING,
                        // so a PLAY that arrives while already playing does not request focus
                        // again or restart the notification.
                        if (service.mediaSession.getController().getPlaybackState().getState() != 3) {
                            service.isForeground = true;
                            service.mediaSession.setActive(true);
                            service.setPlaybackState(3);
                            // The AudioManager is looked up on each PLAY and stored on the
                            // service, because STOP later uses it to abandon focus. In
                            // requestAudioFocus, 3 and 1 are STREAM_MUSIC and AUDIOFOCUS_GAIN.
                            AudioManager audioManager = (AudioManager) service.getSystemService("audio");
                            service.audioManager = audioManager;
                            if (audioManager != null) {
                                audioManager.requestAudioFocus(service.audioFocusListener, 3, 1);
                            }
                            service.updateMetadata();
                            MediaNotificationManager mediaNotificationManager = service.foregroundController;
                            if (mediaNotificationManager != null) {
                                mediaNotificationManager.startNotification();
                            }
                        }
                        break;
                    case PAUSE:
                        Timber.i("pause received: " + service.mediaSession.getController().getPlaybackState().getState());
                        service.setPlaybackState(2);
                        service.mediaSession.setActive(true);
                        service.updateMetadata();
                        // Before Android 12 the service leaves the foreground while paused
                        if (Build.VERSION.SDK_INT < 31) {
                            Handler handler = service.handler;
                            // Pending messages are cleared before message 0 is queued for 30
                            // seconds later, so repeated pauses leave only one pending message.
                            // stopForeground(false) keeps the notification on screen.
                            handler.removeCallbacksAndMessages(null);
                            handler.sendEmptyMessageDelayed(0, 30000L);
                            service.stopForeground(false);
                            service.isForeground = false;
                        }
                        break;
                    case NEXT:
                        service.updateMetadata();
                        break;
                    case PREVIOUS:
                        service.updateMetadata();
                        break;
                    case STOP:
                        service.setPlaybackState(1);
                        // STOP gives up the focus obtained on PLAY and removes the notification
                        // through stopForeground(true).
                        service.audioManager.abandonAudioFocus(service.audioFocusListener);
                        service.stopForeground(true);
                        service.isForeground = false;
                        break;
                    case INIT:
                        service.setPlaybackState(11);
                        service.updateMetadata();
                        break;
                    default:
                        break;
                }
                return;
            }
            case 9:
                DownloadTransferFilesViewController downloadTransferFilesViewController = (DownloadTransferFilesViewController) receiver;
                TransferInfo transferInfo = (TransferInfo) obj;
                downloadTransferFilesViewController.getClass();
                // The TransferInfo value is not read: every update redraws the whole adapter.
                Timber.i("task update");
                downloadTransferFilesViewController.adapter.notifyDataSetChanged();
                return;
            case 12:
                UploadTransferFilesViewController uploadTransferFilesViewController = (UploadTransferFilesViewController) receiver;
                int intValue = ((Integer) obj).intValue();
                uploadTransferFilesViewController.getClass();
                // The options menu is shown only for the value 1; any other value hides it.
                if (intValue == 1) {
                    uploadTransferFilesViewController.setOptionsMenuHidden(false);
                    return;
                } else {
                    uploadTransferFilesViewController.setOptionsMenuHidden(true);
                    return;
                }
            default:
                Integer num = (Integer) obj;
                ArchiveLocalSearchAdvancedViewController archiveLocalSearchAdvancedViewController = (ArchiveLocalSearchAdvancedViewController) receiver;
                // Any nonzero value leaves the controller unchanged.
                if (num != ((Integer) 0)) {
                    archiveLocalSearchAdvancedViewController.getClass();
                    return;
                } else if (archiveLocalSearchAdvancedViewController.searchActive) {
                    // The flag is cleared before the search runs, so one pending search is run
                    // once. The parent's router at index 1 is first unwound to its root when its
                    // backstack holds more than one controller.
                    archiveLocalSearchAdvancedViewController.searchActive = false;
                    AdvancedSearchViewController advancedSearchViewController = (AdvancedSearchViewController) archiveLocalSearchAdvancedViewController.getParentController();
                    if (advancedSearchViewController.pagerAdapter.getRouter(1).getBackstackSize() > 1) {
                        advancedSearchViewController.pagerAdapter.getRouter(1).popToRoot();
                    }
                    ((ArchiveSearchPresenter) archiveLocalSearchAdvancedViewController.presenter).search(archiveLocalSearchAdvancedViewController.query);
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Function role: kind 0 sorts cloud accounts for CloudProviderPresenter, 6 starts a check for
     * ConfigAppManager, and every other kind builds archive items through ArchiveSearchPresenter.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                List archives = (List) obj;
                CloudProviderPresenter cloudProviderPresenter = (CloudProviderPresenter) this.target;
                cloudProviderPresenter.getClass();
                Collections.sort(archives, new OrderingComparator(cloudProviderPresenter, 2));
                return archives;
            case 6:
                String value = (String) obj;
                ConfigAppManager configAppManager = (ConfigAppManager) this.target;
                configAppManager.getClass();
                androidx.privacysandbox.ads.adservices.java.internal.a_2 checkTask = new androidx.privacysandbox.ads.adservices.java.internal.a_2(22,
                        configAppManager, value);
                // The task wraps the manager and the value. Any error becomes a single FALSE item
                // instead of failing the stream, and the observable is subscribed on the IO
                // scheduler.
                Observable flowable = Single.create(checkTask).toObservable().onErrorReturnItem(Boolean.FALSE);
                AppExecutor.getInstance().getClass();
                return flowable.subscribeOn(Schedulers.io());
            default:
                return ArchiveSearchPresenter.buildArchiveItems((ArchiveSearchPresenter) this.target, (List) obj);
        }
    }

    /**
     * Realm transaction role, whatever the kind: target must be a DownloadEntity, which is
     * inserted or updated by primary key with no import flags.
     */
    @Override
    public final void execute(Realm realm) {
        realm.copyToRealmOrUpdate((DownloadEntity) this.target, new ImportFlag[0]);
    }

    /**
     * Action role, whatever the kind: the searching flag is cleared even with no view attached,
     * and progress is hidden and the list refreshed only when a view exists.
     */
    @Override
    public final void run() {
        CloudSearchPresenter cloudSearchPresenter = (CloudSearchPresenter) this.target;
        cloudSearchPresenter.searching = false;
        if (cloudSearchPresenter.getView() != null) {
            cloudSearchPresenter.getView().hideProgress();
            cloudSearchPresenter.getView().updateList();
        }
    }

    /**
     * Ignores kind: target must be an AppConfigChecker and the value a String, and both are
     * forwarded unchanged to AppConfigChecker.a.
     */
    public final boolean test(Object obj) {
        return AppConfigChecker.a((AppConfigChecker) this.target, (String) obj);
    }
}
