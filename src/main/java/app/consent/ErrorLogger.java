package app.consent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Closeable;

import ye.ConsentResponse;

import timber.log.Timber;

/**
 * Static error reporting: every throwable and message goes to the log and, once Firebase is up,
 * to Crashlytics. Also holds the small shared helpers that went with it (closing quietly, the
 * retry backoff, the cloud item type from a provider's folder marker).
 */
public final class ErrorLogger {
    /**
     * Item types given to cloud objects: anything that is not a folder is a file.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_FILE = 1;
    public static final int TYPE_FOLDER = 2;

    public static ErrorLogger instance;
    /**
     * Null until the first report finds Firebase initialised.
     */
    public static FirebaseCrashlytics crashlytics;

    public static synchronized ErrorLogger getInstance() {
        if (instance == null) {
            instance = new ErrorLogger();
        }
        return instance;
    }

    /**
     * Crashlytics can only be had after FirebaseApp is initialised; before that reports only reach
     * the log.
     */
    private static FirebaseCrashlytics crashlytics() {
        if (crashlytics == null) {
            try {
                crashlytics = FirebaseCrashlytics.getInstance();
            } catch (RuntimeException e) {
                return null;
            }
        }
        return crashlytics;
    }

    public static void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Timber.e(throwable);
        FirebaseCrashlytics reporter = crashlytics();
        if (reporter != null) {
            reporter.recordException(throwable);
        }
    }

    public static void logException(Throwable throwable) {
        recordException(throwable);
    }

    public static void logError(Throwable throwable) {
        recordException(throwable);
    }

    public static void report(Throwable throwable) {
        recordException(throwable);
    }

    public static void log(Throwable throwable) {
        recordException(throwable);
    }

    /**
     * Adds a line to the log that goes with the next crash report.
     */
    public static void log(String message) {
        if (message == null) {
            return;
        }
        Timber.d(message);
        FirebaseCrashlytics reporter = crashlytics();
        if (reporter != null) {
            reporter.log(message);
        }
    }

    public static void logMessage(String message) {
        log(message);
    }

    /**
     * Throws NullPointerException when value is null.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("value is null");
        }
    }

    /**
     * Closes the resource, ignoring a null one and any failure while closing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /**
     * Base delay in milliseconds for retry number count (1 for the first retry): 1000 ms, doubled
     * for each further retry.
     */
    public static double backoffDelay(int count) {
        return 1000d * Math.pow(2d, Math.max(0, count - 1));
    }

    /**
     * Item type from a provider's kind string: a Dropbox ".tag", a OneDrive folder marker or a
     * Drive mime type. Folder markers give TYPE_FOLDER, null gives TYPE_UNKNOWN and anything else
     * TYPE_FILE.
     */
    public static int parseType(String kind) {
        if (kind == null) {
            return TYPE_UNKNOWN;
        }
        if (kind.equalsIgnoreCase("folder") || kind.equalsIgnoreCase("folder_one_drive")
                || kind.equalsIgnoreCase("application/vnd.google-apps.folder")) {
            return TYPE_FOLDER;
        }
        return TYPE_FILE;
    }

    /**
     * Dropbox metadata ".tag" ("folder", "file").
     */
    public static int typeFromTag(String tag) {
        return parseType(tag);
    }

    /**
     * OneDrive: "folder_one_drive" for folders, else the package type or the file's mime type.
     */
    public static int resolveType(String kind) {
        return parseType(kind);
    }

    /**
     * Google Drive mime type; folders are application/vnd.google-apps.folder.
     */
    public static int toCloudType(String mimeType) {
        return parseType(mimeType);
    }

    /**
     * The answer a consent layer hands back to the app: what the user did, the resulting
     * per-service consents and the controller id, as the consent manager reported them.
     */
    public static ConsentUserResponse toUserResponse(ConsentResponse response) {
        return new ConsentUserResponse(response.userInteraction, response.consents, response.controllerId);
    }
}
