/*
 * A single callback object that implements many one-method interfaces, from RxJava, ExoPlayer,
 * Realm, Facebook and Firebase components. The int kind, fixed in the constructor, chooses which
 * branch runs in the shared methods g, accept(Object) and apply(Object); the other interface
 * methods ignore it. The class also holds static helpers that map small int codes to strings or
 * booleans, parse consent names, and set Conductor change handlers on router transactions.
 * getScore ranks media codecs, and OrderingComparator kind 0 uses it to sort. The only state is
 * kind, apart from the process-wide VersionRegistry created lazily in create and the static flags
 * that g sets.
 */
package app.callbacks;

import android.content.Context;
import android.media.UnsupportedSchemeException;
import android.util.Log;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;
import com.criteo.publisher.csm.Metric;
import com.facebook.GraphRequest;
import com.facebook.internal.a0_2;
import com.facebook.internal.b0_2;
import com.facebook.internal.c0_2;
import com.facebook.internal.j_2;
import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.firebase.FirebaseCommonRegistrar;
import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.remoteconfig.publisher.Param;

import io.reactivex.exceptions.UndeliverableException;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

import it.ixnenex.cloudmanagercore.model.BaseResponseModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.view.widget.HorizontalEasingChangeHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.BatchRequestTask;
import analytics.ForegroundController;
import analytics.RequestBatch;
import analytics.Sdk;

import components.ComponentContainer;

import crashreport.CrashHandler;

import com.google.android.exoplayer2.util.Util;

import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import instrument.InstrumentFiles;
import instrument.ReportCallback;
import instrument.ShieldReport;
import instrument.ShieldSettings;

import app.media2.FileItemState;

import platform.LibraryVersion;
import platform.UserAgentPublisher;
import platform.VersionRegistry;

import playback.ReleaseQueue;

import kotlinx.coroutines.android.AndroidDispatcherFactory;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

import kotlinx.coroutines.internal.MainDispatcherFactory;

import shield.ShieldHandler;

import threadcheck.ThreadChecker;

import app.prefs.AppExecutor;
import app.prefs.AppUtils;

/**
 * Each instance serves one role. Create it with the kind that the calling site expects, because a
 * kind that matches no case falls to the default branch, and in accept(Object) that branch always
 * throws.
 */
public final class CallbackDispatcher implements io.reactivex.functions.Function,
        Id3Decoder.FramePredicate, Predicate, Action,
        ExoMediaDrm.Provider, BiConsumer, Consumer, RealmObjectSchema.Function {

    /**
     * The cases used are 3 in g, 9 and 18 in accept(Object), and 1, 13 and 15 in apply(Object).
     * Every other value takes the default branch of each switch.
     */
    public final int kind;

    public CallbackDispatcher(int i) {
        this.kind = i;
    }

    /**
     * Returns false for every frame, whatever its header values are.
     */
    public final boolean evaluate(int value, int secure, int start, int end, int tracks) {
        return false;
    }

    public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        // newInstance turns every creation failure into UnsupportedDrmException. This method
        // therefore returns a DRM instance instead of throwing.
        try {
            return FrameworkMediaDrm.newInstance(uuid);
        } catch (UnsupportedDrmException unsupportedDrmException) {
            // Fall back to a placeholder DRM instance when the framework one cannot be created
            Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
            return new DummyExoMediaDrm();
        }
    }

    /**
     * Builds a UserAgentPublisher from the set of all registered LibraryVersion components and the
     * shared VersionRegistry, creating that registry the first time it is needed.
     */
    public final Object create(ComponentContainer component) {
        Set set = component.setOf(LibraryVersion.class);
        VersionRegistry bidTokenEncoder = VersionRegistry.instance;
        // The first null check avoids taking the lock once the registry exists. The second check,
        // inside the lock, stops two threads that both saw null from each creating a registry.
        if (bidTokenEncoder == null) {
            synchronized (VersionRegistry.class) {
                bidTokenEncoder = VersionRegistry.instance;
                if (bidTokenEncoder == null) {
                    bidTokenEncoder = new VersionRegistry();
                    VersionRegistry.instance = bidTokenEncoder;
                }
            }
        }
        return new UserAgentPublisher(set, bidTokenEncoder);
    }

    /**
     * The casts are the only effect: an argument of another type throws ClassCastException, and
     * null passes through.
     */
    public final void accept(Object tempVal, Object tempVal2) {
        Boolean result = (Boolean) tempVal;
        Throwable error = (Throwable) tempVal2;
    }

    /**
     * Uses the installer package recorded by the package manager. When none is recorded,
     * getInstallerPackageName returns null and the result is the empty string instead of a call to
     * FirebaseCommonRegistrar.a.
     */
    public final String extract(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(
                context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    /**
     * Kind 3 sets up crash handling and the shield report upload. Every other kind registers an
     * app events listener. Both branches do nothing when scheduled is false.
     */
    public final void g(boolean scheduled) {
        switch (kind) {
            case 3:
                if (scheduled) {
                    // Holding CrashHandler.lock makes the check and install of the default handler
                    // atomic, so concurrent calls cannot install two CrashHandlers.
                    synchronized (CrashHandler.lock) {
                        Sdk sdk = Sdk.INSTANCE;

                        // Pending crash reports are sent only when
                        // ForegroundController.isEnabled() is true.
                        if (ForegroundController.isEnabled()) {
                            CrashHandler.Companion.sendReports();
                        }

                        // A second call keeps the existing handler and only logs. The first call
                        // passes the previous default handler into the new CrashHandler before
                        // installing it as the default.
                        if (CrashHandler.instance != null) {
                            Log.w("o2.b", "Already enabled!");
                        } else {
                            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                            CrashHandler.instance = new CrashHandler(handler);
                            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance);
                        }
                    }
                    j_2 instance = j_2.a;
                    // Runs only when j_2.b reports the CrashShield feature as on.
                    if (j_2.b(j_2.b.CrashShield)) {
                        ShieldSettings.enabled = true;
                        // Uploads stored shield reports only when ForegroundController.isEnabled()
                        // is true and b0_2.w() returns false.
                        if (ForegroundController.isEnabled() && !b0_2.w()) {
                            File directory = InstrumentFiles.getDirectory();
                            File[] files;
                            // A missing directory, or a listFiles call that returns null, becomes
                            // an empty array, so the loop simply runs zero times.
                            if (directory == null) {
                                files = new File[0];
                            } else {
                                files = directory.listFiles(new a0_2(1));
                                if (files == null) {
                                    files = new File[0];
                                }
                            }
                            ArrayList<GraphRequest> requests = new ArrayList<>();
                            for (File reportFile : files) {
                                ShieldReport report = ShieldReport.Companion.load(reportFile);
                                // Invalid reports are left out of the batch.
                                if (report.isValid()) {
                                    JSONObject params = new JSONObject();
                                    try {
                                        params.put("crash_shield", report.toString());
                                        String tag = GraphRequest.j;
                                        // The request path is the application id followed by
                                        // "/instruments", so an id of 123 gives "123/instruments".
                                        // Each request carries a ReportCallback for its own
                                        // report.
                                        requests.add(GraphRequest.c_2.h(null,
                                                String.format("%s/instruments",
                                                        Arrays.copyOf(new Object[]{Sdk.getApplicationId()}, 1)),
                                                params, new ReportCallback(report)));
                                    } catch (JSONException e) {
                                        // the report is skipped
                                    }
                                }
                            }
                            // A batch is built only when at least one request was created. It goes
                            // to c0_2.c and is then run asynchronously by a BatchRequestTask on
                            // the Sdk executor.
                            if (!requests.isEmpty()) {
                                RequestBatch batch = new RequestBatch(requests);
                                String tag = GraphRequest.j;
                                c0_2.c(batch);
                                new BatchRequestTask(batch).executeOnExecutor(Sdk.getExecutor(), new Void[0]);
                            }
                        }
                        // This is set whenever the CrashShield feature is on, even when nothing
                        // was uploaded.
                        ShieldHandler.enabled = true;
                    }
                    j_2 checkInstance = j_2.a;
                    if (j_2.b(j_2.b.ThreadCheck)) {
                        int level = ThreadChecker.level;
                    }
                }
                return;
            default:
                // Skips registration if ShieldHandler reports the m class as crashing. Any
                // throwable from adding the listener to o_2.f or from o_2.c() goes to
                // ShieldHandler.handleThrowable and does not reach the caller.
                if (scheduled) {
                    int value = com.facebook.appevents.m.a;
                    if (!ShieldHandler.isCrashing(com.facebook.appevents.m.class)) {
                        try {
                            com.facebook.appevents.l listener = new com.facebook.appevents.l();
                            com.facebook.internal.o_2.f.add(listener);
                            com.facebook.internal.o_2.c();
                        } catch (Throwable e) {
                            ShieldHandler.handleThrowable(com.facebook.appevents.m.class, e);
                        }
                    }
                }
        }
    }

    public final void run() {
        Log.d("test", "test");
    }

    public final void apply(DynamicRealmObject realmConfiguration) {
        // Minification dropped the field name from setString. "uuid" is inferred: it is the String
        // field the models fill with random UUIDs (TDownloaderCloudServiceObjectStorage keeps it
        // beside its primary key id, as a field added later would be).
        realmConfiguration.setString("uuid", String.valueOf(UUID.randomUUID()));
    }

    /**
     * Maps 1, 2 and 3 to "1", "0" and "-1", so 3 gives "-1". Any other code throws
     * NullPointerException.
     */
    public static String codeToSign(int code) {
        switch (code) {
            case 1:
                return "1";
            case 2:
                return "0";
            case 3:
                return "-1";
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Codes 1 to 4 map to the four level names. Any other code throws NullPointerException.
     */
    public static String levelName(int level) {
        switch (level) {
            case 1:
                return "warn";
            case 2:
                return "fatal";
            case 3:
                return "error";
            case 4:
                return "trackingError";
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Gives the same wall-clock milliseconds as System.currentTimeMillis, but through a Date
     * object.
     */
    public static long currentTimeMillis() {
        return new Date().getTime();
    }

    /**
     * Sets a HorizontalEasingChangeHandler as the push change handler of the given transaction.
     */
    public static RouterTransaction withHorizontalEasing(RouterTransaction tempVal) {
        return tempVal.pushChangeHandler(new HorizontalEasingChangeHandler());
    }

    /**
     * The getClass call forces AppExecutor.getInstance() to run and throws NullPointerException if
     * it returns null. Downstream emissions are then delivered on the Android main thread.
     */
    public static Single observeOnMainThread(Single tempVal) {
        AppExecutor.getInstance().getClass();
        return tempVal.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both 1 and 3 map to true and only 2 maps to false. Any other value throws
     * NullPointerException.
     */
    public static boolean codeToFlag(int value) {
        switch (value) {
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return true;
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Code 1 maps to an empty string, not to a word.
     */
    public static String directionName(int value) {
        switch (value) {
            case 1:
                return "";
            case 2:
                return "in";
            case 3:
                return "out";
            default:
                throw new NullPointerException();
        }
    }

    /**
     * String.valueOf turns a null text into "null", which adds 4. For example, (10, "abc") returns
     * 13.
     */
    public static int lengthPlus(int startValue, String text) {
        return startValue + String.valueOf(text).length();
    }

    /**
     * number only sets the builder's initial capacity and is not appended. For example, (16, 7,
     * "id=") returns "id=7".
     */
    public static String concatParts(int number, int startNumber, String text) {
        StringBuilder initialBuilder = new StringBuilder(number).append(text);
        initialBuilder.append(startNumber);
        return initialBuilder.toString();
    }

    /**
     * Mutates both arguments: text1 and text2 are appended to the caller's builder, and the
     * builder's full contents are then appended to the buffer. For example, a builder holding "a"
     * with "b" and "c" adds "abc" to the buffer. A fresh builder seeded with text3 is returned.
     */
    public static StringBuilder appendAndCopy(StringBuilder initialBuilder, String text1,
                                              String text2, StringBuffer initialStringBuffer,
                                              String text3) {
        initialBuilder.append(text1);
        initialBuilder.append(text2);
        initialStringBuffer.append(initialBuilder.toString());
        return new StringBuilder(text3);
    }

    /**
     * Returns an iterator over exactly one AndroidDispatcherFactory. Any failure while
     * constructing it is rethrown as ServiceConfigurationError, keeping the original message and
     * cause.
     */
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable defaultService) {
            throw new ServiceConfigurationError(defaultService.getMessage(), defaultService);
        }
    }

    public static void pushVerticalWithTag(RouterTransaction router1, String text,
                                           Router router) {
        // Gives the transaction a VerticalChangeHandler for popping, tags it with text and pushes
        // it onto the router.
        router.pushController(router1.popChangeHandler(new VerticalChangeHandler()).tag(text));
    }

    /**
     * Unlike the other code mappers, an unknown value returns the string "null" and does not
     * throw.
     */
    public static String varianceName (int variance) {
        switch (variance) {
            case 1:
                return "INVARIANT";
            case 2:
                return "IN_VARIANCE";
            case 3:
                return "OUT_VARIANCE";
            default:
                return "null";
        }
    }

    /**
     * Matching is exact and case-sensitive, so "yes" throws IllegalArgumentException. The results
     * are 1 for YES, 2 for NO and 3 for UNKNOWN.
     */
    public static int parseConsentState(String consentName) {
        if (consentName == null) {
            throw new NullPointerException("Name is null");
        } else if (consentName.equals("YES")) {
            return 1;
        } else {
            if (consentName.equals("NO")) {
                return 2;
            } else if (consentName.equals("UNKNOWN")) {
                return 3;
            } else {
                throw new IllegalArgumentException( "No enum constant com.brandio.ads.consent.ConsentState." + consentName);
            }
        }
    }

    /**
     * Video items pass whatever their path is. An audio item passes only when AppUtils.isFlac
     * rejects its path. Every other mime type is filtered out.
     */
    public final boolean test(Object object) {
        FileItemState adapterItem = (FileItemState) object;
        String mimeType = adapterItem.callback.mimeType;
        String mainFilePath = adapterItem.callback.path;
        return AppUtils.isVideoMimeType(mimeType) ||
                (AppUtils.isAudioMimeType(mimeType) && !AppUtils.isFlac(mainFilePath));
    }

    /**
     * Every throwable raised here, checked ones included, leaves through rethrow and so escapes
     * without being declared.
     */
    public final void accept(Object errItem) {
        try {
            switch (kind) {
                case 9:
                    ((ReleaseQueue.Entry) errItem).resource.release();
                    return;
                case 18: {
                    Throwable err = (Throwable) errItem;
                    TDownloadedApplication instance = TDownloadedApplication.instance;
                    // Unwrapping means the classification below looks at the cause. If that cause
                    // is null, no instanceof test matches and the error is ignored.
                    if (err instanceof UndeliverableException) {
                        err = err.getCause();
                    }
                    // IOException and InterruptedException are dropped. NullPointerException,
                    // IllegalArgumentException and IllegalStateException go to the current
                    // thread's uncaught handler. Any other type is ignored.
                    if (!(err instanceof IOException) && !(err instanceof InterruptedException)) {
                        if (err instanceof NullPointerException || err instanceof IllegalArgumentException) {
                            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), err);
                        } else if (err instanceof IllegalStateException) {
                            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), err);
                        }
                    }
                    return;
                }
                default: {
                    Throwable realmError = (Throwable) errItem;
                    // This checked exception is caught below and thrown on unchanged by rethrow.
                    throw new Exception("error in realm");
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw keyword only satisfies the compiler's flow
            // check.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable object is thrown
        // unchanged.
        throw (T) thrown;
    }

    /**
     * Kinds 1 and 15 return their input only cast, and kind 13 maps a Param through Report.a. Any
     * other kind discards the input and returns an empty CloudServiceListInFolderModel with its
     * data error flag set, as a value and not as an exception.
     */
    public final Object apply(Object errItem) {
        switch (kind) {
            case 1:
                return (ArrayList) errItem;
            case 13:
                return Report.a((Param) errItem);
            case 15:
                return (List) errItem;
            default:
                Throwable errorItem = (Throwable) errItem;
                BaseResponseModel listDatabase = new CloudServiceListInFolderModel();
                listDatabase.setHasDataError(true);
                return listDatabase;
        }
    }

    public final void a(Metric.a_2 tempVal) {
        tempVal.i = true;
        tempVal.j = true;
    }

    /**
     * Returns 1 for names that start with OMX.google or c2.android. OMX.MTK.AUDIO.DECODER.RAW
     * scores -1 below SDK 26 and 0 from 26 on. Every other name scores 0.
     */
    public final int getScore(Object decoderInfo) {
        MediaCodecInfo codecInfo = (MediaCodecInfo) decoderInfo;
        String name = codecInfo.name;
        return (name.startsWith("OMX.google") || name.startsWith("c2.android")) ? 1 :
                (Util.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
    }
}
