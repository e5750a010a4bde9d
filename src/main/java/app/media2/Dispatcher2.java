/*
 * Callback and helper object whose role is picked by type. It serves as an RxJava error consumer
 * and value mapper, an ExoPlayer extractor factory, a listener-iteration event, a Realm
 * dynamic-object function and a dismiss callback. Static helpers alongside push router
 * transitions, join strings, log through Logger and classify step values 1 to 4. Only the Player
 * constructor stores a player, and only invoke reads it, so invoke needs an instance built that
 * way.
 */
package app.media2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;
import com.ironsource.sdk.utils.Logger;
import com.smaato.sdk.video.fi.CheckedFunctionUtils;

import app.billing.RemoteConfigInitializer;
import io.reactivex.schedulers.Schedulers;
import debug.DebugFlags;
import app.ads4.DismissCallback;
import app.consent.ErrorLogger;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import formats.BundledExtractor;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import com.google.android.exoplayer2.util.ExoFlags;
import com.google.android.exoplayer2.util.ListenerSet;
import timber.log.Timber;
import com.google.android.exoplayer2.Player;
import io.reactivex.Single;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.view.widget.HorizontalEasingChangeHandler;

import java.util.ArrayList;
import java.util.UUID;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

public final class Dispatcher2 implements Consumer, Function, ListenerSet.IterationFinishedEvent,
        ExtractorsFactory, RealmObjectSchema.Function, DismissCallback {
    /**
     * Read only by accept and apply(Object); every other method ignores it.
     */
    public final int type;
    /**
     * Null for instances built with the int constructor.
     */
    private Player player;

    public Dispatcher2(int type) {
        this.type = type;
    }

    /**
     * Steps 2 and 4 return true and 1 and 3 return false; any other value reaches throw null,
     * which raises a NullPointerException.
     */
    public static boolean isFinalStep(int step) {
        if (step != 1) {
            if (step != 2) {
                if (step != 3) {
                    if (step != 4) {
                        throw null;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Steps 3 and 4 return true and 1 and 2 return false; any other value raises a
     * NullPointerException through throw null.
     */
    public static boolean isSingleStep(int step) {
        if (step != 1 && step != 2) {
            if (step != 3) {
                if (step != 4) {
                    throw null;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    public static RouterTransaction withVerticalTransition(RouterTransaction routerTransaction) {
        return routerTransaction.pushChangeHandler(new VerticalChangeHandler());
    }

    /**
     * capacity only presizes the builder. For example, concat(8, "ab", "cd") gives "abcd", and a
     * null part is appended as "null".
     */
    public static String concat(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    /**
     * Returns the builder instead of a String, so callers can keep appending; capacity is only the
     * starting size.
     */
    public static StringBuilder concatBuilder(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    /**
     * Only the pop change handler is replaced. The push handler stays as the transaction had it,
     * and the tag is set before the push.
     */
    public static void pushWithEasing(RouterTransaction routerTransaction, String tag, Router router) {
        router.pushController(routerTransaction.popChangeHandler(new HorizontalEasingChangeHandler()).tag(tag));
    }

    /**
     * The three parts are joined in order and logged at info level under tag.
     */
    public static void logInfo(String first, String second, String third, String tag) {
        Logger.i(tag, new StringBuilder(first).append(second).append(third).toString());
    }

    /**
     * Error consumer: types 0, 1 and 10 only log, while 18 and every other type throw a new
     * Exception that does not carry the original throwable.
     */
    @Override
    public final void accept(Object obj) throws Exception {
        int type = this.type;
        Throwable throwable = (Throwable) obj;
        switch (type) {
            case 0:
                Timber.i("onError");
                return;
            case 1:
                Log.e("PickTracksMediaStorage", "Handle media permissions error: ", throwable);
                return;
            case 10:
                Timber.e("Edit preferences error: " + throwable.getMessage());
                return;
            case 18:
                throw new Exception("error in realm");
            default:
                throw new Exception("error in realm");
        }
    }

    /**
     * Nothing happens on dismiss, whatever the type.
     */
    @Override
    public final void onDismiss() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[]{new BundledExtractor()};
    }

    @Override
    public final void apply(DynamicRealmObject realmObject) {
        // Each call produces a new random UUID string.
        // Minification dropped the field name from setString; "uuid" is inferred, as in
        // CallbackDispatcher.apply(DynamicRealmObject).
        realmObject.setString("uuid", String.valueOf(UUID.randomUUID()));
    }

    /**
     * Mapper: type 2 turns a folder listing into a MediaSection, 3 lets only TRUE through, 12 to
     * 14 wrap the flag in a Single, and other types delegate to CheckedFunctionUtils.c.
     */
    @Override
    public final Object apply(Object obj) throws Exception {
        switch (this.type) {
            case 2: {
                CloudServiceListInFolderModel cloudServiceListInFolderModel = (CloudServiceListInFolderModel) obj;
                MediaSection page = new MediaSection();
                ArrayList<FileItemState> arrayList = new ArrayList<>();
                // The listing's continue data and has-more flag are copied into label and
                // selected, alongside the entries.
                page.label = cloudServiceListInFolderModel.getDataForContinue();
                page.selected = cloudServiceListInFolderModel.isHasMore();
                for (CloudServiceObject cloudServiceObject : cloudServiceListInFolderModel.getCloudObjects()) {
                    FileItemState fileItemState = new FileItemState();
                    // Each kept entry starts at progress 1. Objects of type 1 get state 2 and go
                    // through the extension filter; every other type gets state 1 and is always
                    // kept.
                    fileItemState.progress = 1;
                    fileItemState.cloudObject = cloudServiceObject;
                    if (cloudServiceObject.getType() == 1) {
                        fileItemState.state = 2;
                        // The extension comes from both name and MIME type. Skipped objects add
                        // nothing, so entries can be shorter than the listing.
                        String fileExtension = AppUtils.getFileExtension(cloudServiceObject.getName(), cloudServiceObject.getMimeType());
                        // keep only non-FLAC audio files and video files
                        if ((!AppUtils.isAudioExtension(fileExtension) || AppUtils.isAudioExtension(fileExtension) && AppUtils.isFlac(fileExtension)) && !AppUtils.isVideoExtension(fileExtension)) {
                            continue;
                        }
                    } else {
                        fileItemState.state = 1;
                    }
                    arrayList.add(fileItemState);
                }
                page.entries = arrayList;
                return page;
            }
            case 3:
                // A false value fails the stream with a message-less Exception, so downstream only
                // ever sees TRUE.
                if (!((Boolean) obj).booleanValue()) {
                    throw new Exception();
                }
                return Boolean.TRUE;
            case 12: {
                Single result;
                // TRUE passes straight through. getInstance runs only for FALSE, and either way
                // the same flag comes back wrapped in a Single; type 13 behaves identically.
                if (((Boolean) obj).booleanValue()) {
                    result = Single.just(Boolean.TRUE);
                } else {
                    RemoteConfigInitializer.getInstance().getClass();
                    result = Single.just(Boolean.FALSE);
                }
                return result;
            }
            case 13: {
                Single result;
                if (((Boolean) obj).booleanValue()) {
                    result = Single.just(Boolean.TRUE);
                } else {
                    RemoteConfigInitializer.getInstance().getClass();
                    result = Single.just(Boolean.FALSE);
                }
                return result;
            }
            case 14: {
                Boolean bool = (Boolean) obj;
                // Like 12, but the FALSE Single is subscribed on the IO scheduler. Any Exception,
                // NoClassDefFoundError or UnsatisfiedLinkError raised in the block is logged and
                // turns into FALSE.
                try {
                    if (bool.booleanValue()) {
                        return Single.just(Boolean.TRUE);
                    }
                    RemoteConfigInitializer.getInstance().getClass();
                    Single single = Single.just(Boolean.FALSE);
                    AppExecutor.getInstance().getClass();
                    return single.subscribeOn(Schedulers.io());
                } catch (NoClassDefFoundError | UnsatisfiedLinkError | Exception error) {
                    ErrorLogger.log(error);
                    return Single.just(Boolean.FALSE);
                }
            }
            default:
                return CheckedFunctionUtils.c(obj);
        }
    }

    /**
     * Called for each listener with the stored player and the flags wrapped in Player.Events.
     */
    @Override
    public final void invoke(Object obj, ExoFlags flags) {
        ((Player.EventListener) obj).onEvents(player, new Player.Events(flags));
    }

    /**
     * Returns the app's target SDK version as text, for example "31", or an empty string when the
     * context has no ApplicationInfo.
     */
    public final String f(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    /**
     * Can only switch the global flag on; false leaves it unchanged, so this method never clears
     * it.
     */
    public final void setDebugEnabled(boolean enabled) {
        if (enabled) {
            DebugFlags.enabled = true;
        }
    }

    /**
     * Keeps the player for invoke; this instance always has type 5.
     */
    public Dispatcher2(Player player) {
        type = 5;
        this.player = player;
    }
}
