/*
 * Static helpers for a downloader app. They hash strings, convert units, build an HTTP client,
 * choose collision-free file names, find storage locations, classify file extensions and MIME
 * types, and map codes to colors, messages and comparators. None of the methods share state. Each
 * type check tries a fixed list of extensions first and then falls back to Android's MimeTypeMap.
 * isMediaFile and isVideoOrAudioExtension combine those checks, and getExternalStoragePath builds
 * its result from the first root returned by getStorageRoots.
 */
package app.prefs;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.WindowManager;

import archive.comparators.ArchiveComparator;
import app.consent.ErrorLogger;
import sorting.ArchiveSortComparator;
import app.ads4.StartupState;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.MediaFileItem;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class AppUtils {

    /**
     * Returns the MD5 digest of the UTF-8 bytes of message as 32 lowercase hex characters.
     */
    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(message.getBytes(StandardCharsets.UTF_8));
            StringBuffer hexString = new StringBuffer();
            for (byte b : digest) {
                // Adding 0x100 to the unsigned byte always gives three hex digits, and the slice
                // keeps the last two, so small bytes stay zero-padded: byte 0x0A gives 0x10A, then
                // "10a", then "0a".
                hexString.append(Integer.toHexString(0x0100 + (b & 0x00FF)).substring(1, 3));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when the MD5 algorithm is unavailable, so callers must handle null.
        return null;
    }

    /**
     * The cast to int drops the fractional pixel before the value is widened back to float: 1 dp
     * at density 2.625 gives 2.625, which becomes 2.0.
     */
    public static float dpToPx(float dp, Context context) {
        float px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * Every call builds a separate client with its own dispatcher. Cookies go through the given
     * CookieManager, and the connect, write and read timeouts are 10 seconds each.
     */
    public static OkHttpClient createHttpClient(final CookieManager cookieManager, final String userAgent) {

        Dispatcher dispatcher = new Dispatcher();
        // At most two requests run at once in total and per host; further calls wait in the
        // dispatcher's queue.
        dispatcher.setMaxRequestsPerHost(2);
        dispatcher.setMaxRequests(2);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dispatcher(dispatcher);
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        builder.cookieJar(new JavaNetCookieJar(cookieManager));
        builder.readTimeout(10L, TimeUnit.SECONDS);
        // A network interceptor runs for each request actually sent, redirects included.
        // Request.Builder.header replaces any existing User-Agent value instead of adding a second
        // one.
        builder.addNetworkInterceptor(
                new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        RealInterceptorChain realChain = (RealInterceptorChain) chain;
                        Request.Builder requestBuilder = realChain.request().newBuilder();
                        requestBuilder.header("User-Agent", userAgent);
                        return realChain.proceed(requestBuilder.build());
                    }
                });
        return builder.build();
    }

    /**
     * Returns a name for fileName that does not yet exist in directoryPath. The extension is taken
     * from FileNameHelper.getName and the base name from FileNameHelper.getBaseName.
     */
    public static String uniqueFileName(File directoryPath, String fileName) throws Exception {
        String extension = FileNameHelper.getName(fileName);
        String baseName = FileNameHelper.getBaseName(fileName);

        boolean exists = true;
        // The loop probes the file system until a name is free. With "a.txt" and "a[1].txt" both
        // taken, it checks "a.txt", then "a[1].txt", then returns "a[2].txt".
        while (exists) {
            File fileToCheck = new File(directoryPath, baseName.concat(".").concat(extension));
            if (fileToCheck.exists()) {
                // Matches base names ending in a bracket that holds only digits, such as
                // "a[3]".
                String patternString = ".*\\[\\d+\\]";
                Pattern pattern = Pattern.compile(patternString);
                Matcher matcher = pattern.matcher(baseName);

                if (matcher.matches()) {
                    // The counter is the text between the last '[' and the last ']', which the
                    // pattern guarantees are digits only.
                    int position = baseName.lastIndexOf("[");
                    int last = baseName.lastIndexOf("]");
                    Integer prog = Integer.valueOf(baseName.substring(position + 1, last));

                    baseName = fileName.substring(0, position).concat("[").concat(String.valueOf(prog.intValue() + 1)).concat("]");

                } else {
                    // The first collision appends the counter "[1]", so later passes take the
                    // increment branch.
                    baseName = baseName.concat("[1]");
                }
            } else {
                exists = false;
            }
        }
        return baseName.concat(".").concat(extension);
    }

    /**
     * This is the same "TDownloader" folder under the startup storage directory that
     * DownloadOnSubscribe uses as its default root.
     */
    public static String getDownloadDirectory() {
        File directory =
                new File(StartupState.getInstance().getStorageDirectory(), "TDownloader");
        return directory.getAbsolutePath();
    }

    /**
     * Matching is case-insensitive. A null extension throws inside the try; the stack trace is
     * printed and file_type_unk is returned, just as for unknown extensions.
     */
    public static int getFileTypeColor(String fileExtension) {
        try {
            if (fileExtension.equalsIgnoreCase("doc")) return R.color.file_type_doc;
            else if (fileExtension.equalsIgnoreCase("docx")) return R.color.file_type_doc;
            else if (fileExtension.equalsIgnoreCase("xls")) return R.color.file_type_xls;
            else if (fileExtension.equalsIgnoreCase("txt")) return R.color.file_type_txt;
            else if (fileExtension.equalsIgnoreCase("rtf")) return R.color.file_type_rtf;
            else if (fileExtension.equalsIgnoreCase("pdf")) return R.color.file_type_pdf;
            else if (fileExtension.equalsIgnoreCase("ppt")) return R.color.file_type_ppt;
            else if (fileExtension.equalsIgnoreCase("zip")
                    || fileExtension.equalsIgnoreCase("rar")
                    || fileExtension.equalsIgnoreCase("tar")) {
                return R.color.file_type_zip;
            } else if (fileExtension.equalsIgnoreCase("jpg")) return R.color.file_type_image;
            else if (fileExtension.equalsIgnoreCase("jpeg")) return R.color.file_type_image;
            else if (fileExtension.equalsIgnoreCase("tiff")) return R.color.file_type_image;
            else if (fileExtension.equalsIgnoreCase("png")) return R.color.file_type_image;
            else if (fileExtension.equalsIgnoreCase("gif")) return R.color.file_type_image;
            else if (fileExtension.equalsIgnoreCase("mp4")) return R.color.file_type_video;
            else if (fileExtension.equalsIgnoreCase("ts")) return R.color.file_type_video;
            else if (fileExtension.equalsIgnoreCase("mpv")) return R.color.file_type_video;
            else if (fileExtension.equalsIgnoreCase("qt")) return R.color.file_type_video;
            else if (fileExtension.equalsIgnoreCase("mov")) return R.color.file_type_video;
            else if (fileExtension.equalsIgnoreCase("webm")) return R.color.file_type_video;
            else if (fileExtension.equalsIgnoreCase("mp3")) return R.color.file_type_music;
            else if (fileExtension.equalsIgnoreCase("aac")) return R.color.file_type_music;
            else if (fileExtension.equalsIgnoreCase("m4a")) return R.color.file_type_music;
            else if (fileExtension.equalsIgnoreCase("flac")) return R.color.file_type_music;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.color.file_type_unk;
    }

    /**
     * Prefers the mobile network's country ISO code and falls back to the country of the first
     * configured locale. Any exception, such as a missing service, gives "".
     */
    public static String getCountryCode(Context context) {
        try {
            final TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCode = tm.getNetworkCountryIso();
            if (countryCode != null && !countryCode.isEmpty()) return countryCode;
            else {
                // The locale country can itself be "", because a locale need not carry a country.
                LocaleList locales = context.getResources().getConfiguration().getLocales();
                return locales.get(0).getCountry();
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns the default display's width and height in pixels, as the pair's first and second
     * values.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) TDownloadedApplication.getInstance().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displaymetrics);
        return new Pair<>(displaymetrics.widthPixels, displaymetrics.heightPixels);
    }

    /**
     * Whenever MimeTypeMap knows the MIME type, its extension is returned whether or not the file
     * name's own extension agrees, so ("clip.bin", "video/mp4") gives "mp4".
     */
    public static String getFileExtension(String fileName, String mimeType) {
        String extension =
                android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension != null && extension.length() > 0) {
            if (FileNameHelper.hasExtension(fileName)) {
                final String fileExtension = FileNameHelper.getName(fileName);
                if (fileExtension.equalsIgnoreCase(extension)) {
                } else {
                    return extension;
                }
            }
            return extension;
        } else {
            // For an unknown MIME type, the four Google Apps types map to doc, xls, ppt and jpg.
            // Otherwise the name's own extension is used, and "" is the last resort.
            String fileExtension = "";
            if (mimeType != null
                    && (mimeType.equalsIgnoreCase("application/vnd.google-apps.document")
                    || mimeType.equalsIgnoreCase("application/vnd.google-apps.drawing")
                    || mimeType.equalsIgnoreCase("application/vnd.google-apps.presentation")
                    || mimeType.equalsIgnoreCase("application/vnd.google-apps.spreadsheet"))) {
                if (mimeType.equalsIgnoreCase("application/vnd.google-apps.document"))
                    fileExtension = "doc";
                else if (mimeType.equalsIgnoreCase("application/vnd.google-apps.spreadsheet"))
                    fileExtension = "xls";
                else if (mimeType.equalsIgnoreCase("application/vnd.google-apps.presentation"))
                    fileExtension = "ppt";
                else if (mimeType.equalsIgnoreCase("application/vnd.google-apps.drawing"))
                    fileExtension = "jpg";
                return fileExtension;
            } else if (FileNameHelper.hasExtension(fileName)) {
                fileExtension = FileNameHelper.getName(fileName);
                return fileExtension;
            }
        }
        return "";
    }

    /**
     * Matches the transfer error codes case-insensitively; any other code gives the generic
     * transfer error text. A null code throws.
     */
    public static String getErrorMessage(Context context, String errorMessage) {
        if (errorMessage.equalsIgnoreCase("INSUFFICIENT_SPACE")) {
            return context.getString(R.string.no_available_space);
        } else if (errorMessage.equalsIgnoreCase("RESOURCE_CHANGED")) {
            return context.getString(R.string.resource_no_more_available);
        } else if (errorMessage.equalsIgnoreCase("HTTP_EXCEPTION")) {
            return context.getString(R.string.network_error);
        } else {
            return context.getString(R.string.generic_error_transfer);
        }
    }

    /**
     * Builds a string such as "Maker - Model", and keeps "-" if reading the build fields fails.
     */
    public static String getDeviceName() {
        String deviceName = "-";
        try {
            deviceName = Build.MANUFACTURER + " - " + Build.MODEL;
        } catch (Exception ex) {
        }
        return deviceName;
    }

    /**
     * Source 3 gives "root", source 2 gives "drive/root", and every other value gives "".
     */
    public static String getRootFolder(int source) {
        switch (source) {
            case 3:
                return "root";
            case 2:
                return "drive/root";
            default:
                return "";
        }
    }

    /**
     * Sort types 1 and 2 give the same comparator, and any value outside 0 to 6 falls back to the
     * one used for 0. Each call returns a new comparator.
     */
    public static Comparator<MediaFileItem> getComparator(int sortType) {
        switch (sortType) {
            case 0:
                return new ArchiveComparator(2);
            case 1:
                return new ArchiveNameComparator();
            case 2:
                return new ArchiveNameComparator();
            case 3:
                return new ArchiveComparator(3);
            case 4:
                return new ArchiveSortComparator(4);
            case 5:
                return new ArchiveSortComparator(3);
            case 6:
                return new LastModifiedComparator();
            default:
                return new ArchiveComparator(2);
        }
    }

    /**
     * Returns the app-specific "TDownloader" folder on the first removable or secondary storage,
     * or null when there is no such storage or an error is logged.
     */
    public static String getExternalStoragePath(Context context) {
        try {
            String[] storageRoots = getStorageRoots(context);
            if (storageRoots.length == 0) {
                return null;
            } else {
                // Root "/storage/sd" becomes
                // "/storage/sd/Android/data/<package>/files/TDownloader".
                return storageRoots[0]
                        .concat("/Android/data/")
                        .concat(TDownloadedApplication.getInstance().getPackageName().concat("/files/"))
                        .concat("TDownloader");
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * Lists the storage roots that are removable, or that appear in the SECONDARY_STORAGE
     * environment variable. The result is empty, never null, when none qualify or an error is
     * logged.
     */
    public static String[] getStorageRoots(Context context) {
        String[] paths = new String[0];
        String secondaryStorages = System.getenv("SECONDARY_STORAGE");
        try {
            // Collect the roots of removable or secondary storages
            File[] files = context.getExternalFilesDirs(null);
            ArrayList list = new ArrayList();
            for (File f : files) {
                String rootPath = null;
                try {
                    final String path = f.getPath();
                    // The root is everything before the first "/Android":
                    // "/storage/sd/Android/data/pkg/files" gives "/storage/sd". A null entry
                    // throws here, is caught, and leaves rootPath null, so that entry is skipped.
                    rootPath = path.split("/Android")[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The SECONDARY_STORAGE test is a substring check on the variable's raw text.
                if (rootPath != null
                        && (Environment.isExternalStorageRemovable(f)
                        || (secondaryStorages != null && secondaryStorages.contains(rootPath)))) {
                    list.add(rootPath);
                }
            }

            return (String[]) list.toArray(new String[0]);
        } catch (Exception e) {

            ErrorLogger.log(e);
        }
        return paths;
    }

    /**
     * Uses decimal units: below 1000 the exact count is shown, as in "999 B". Above that, one
     * decimal is shown in the default locale's format.
     */
    public static String formatFileSize(long size) {
        if (size < 1000) {
            return size + " B";
        }
        int unit = 1000;
        // The exponent is the floor of log base 1000: 1,500,000 gives exp 2, which picks 'M' and
        // 1500000 / 1000² = 1.5, so the result is "1.5 MB".
        int exp = (int) (Math.log(size) / Math.log(unit));
        // exp - 1 indexes "kMGTPE"; Long.MAX_VALUE reaches only exp 6 ('E'), so the index stays in
        // range.
        String pre = ("" + "kMGTPE".charAt(exp - 1));
        return String.format(Locale.getDefault(), "%.1f %sB", size / Math.pow(unit, exp), pre);
    }

    public static boolean isFlac(String mediaFile) {
        if (mediaFile == null) {
            return false;
        }
        if (mediaFile.equalsIgnoreCase("flac")) return true;
        else return false;
    }

    /**
     * Despite the parameter name, this takes an extension. aac, flac, mp3 and m4a match directly;
     * any other extension is looked up in MimeTypeMap and must map to an "audio/" type.
     */
    public static boolean isAudioExtension(String mediaFile) {

        if (mediaFile == null) {
            return false;
        }

        if (mediaFile.equalsIgnoreCase("aac")
                || mediaFile.equalsIgnoreCase("flac")
                || mediaFile.equalsIgnoreCase("mp3")
                || mediaFile.equalsIgnoreCase("m4a")) {
            return true;
        } else {
            return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(mediaFile)
                    != null
                    && android.webkit.MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(mediaFile)
                    .startsWith("audio/");
        }
    }

    /**
     * Accepts either a MIME type or an extension: input that does not start with "audio/" is
     * treated as an extension, so "mp3" counts through its mapped type.
     */
    public static boolean isAudioMimeType(String mimeType) {

        if (mimeType == null) return false;

        if (!mimeType.startsWith("audio/"))
            mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeType);

        if (mimeType == null) return false;

        if (mimeType.startsWith("audio/")) {
            return true;
        }

        return false;
    }

    public static boolean isQuickTime(String mediaFile) {

        if (mediaFile == null) return false;
        return mediaFile.equalsIgnoreCase("qt") || mediaFile.equalsIgnoreCase("mov");
    }

    /**
     * True when the extension counts as an image, video or audio extension under the checks below.
     */
    public static boolean isMediaFile(String file) {
        if (file == null) {
            return false;
        }
        return isImageExtension(file) || isVideoExtension(file) || isAudioExtension(file);
    }

    /**
     * The "video/" and "audio/" prefixes are case-sensitive, while the HLS playlist type is
     * matched case-insensitively.
     */
    public static boolean isStreamableMimeType(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        return mimeType.startsWith("video/")
                || mimeType.startsWith("audio/")
                || mimeType.equalsIgnoreCase("application/vnd.apple.mpegURL");
    }

    /**
     * jpg, png, gif and tiff match directly; other extensions must map to an "image/" type.
     */
    public static boolean isImageExtension(String mediaFile) {

        if (mediaFile == null) {
            return false;
        }
        if (mediaFile.equalsIgnoreCase("jpg")
                || mediaFile.equalsIgnoreCase("png")
                || mediaFile.equalsIgnoreCase("gif")
                || mediaFile.equalsIgnoreCase("tiff")) return true;
        else {
            return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(mediaFile)
                    != null
                    && android.webkit.MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(mediaFile)
                    .startsWith("image/");
        }
    }

    public static boolean isVideoOrAudioExtension(String mediaFile) {
        if (mediaFile == null) {
            return false;
        }
        return isVideoExtension(mediaFile) || isAudioExtension(mediaFile);
    }

    /**
     * mp4, mkv, ts, mpv, avi, qt and mov match directly; other extensions must map to a "video/"
     * type.
     */
    public static boolean isVideoExtension(String mediaFile) {

        if (mediaFile == null) {
            return false;
        }
        if (mediaFile.equalsIgnoreCase("mp4")
                || mediaFile.equalsIgnoreCase("mkv")
                || mediaFile.equalsIgnoreCase("ts")
                || mediaFile.equalsIgnoreCase("mpv")
                || mediaFile.equalsIgnoreCase("avi")
                || mediaFile.equalsIgnoreCase("qt")
                || mediaFile.equalsIgnoreCase("mov")) return true;
        else {
            return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(mediaFile)
                    != null
                    && android.webkit.MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(mediaFile)
                    .startsWith("video/");
        }
    }

    public static boolean isVideoMimeType(String mimeType) {
        if (mimeType == null) return false;

        // The HLS playlist type is checked first because it neither starts with "video/" nor
        // resolves as an extension.
        if (mimeType.equalsIgnoreCase("application/vnd.apple.mpegURL")) {
            return true;
        }

        if (!mimeType.startsWith("video/"))
            mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeType);

        if (mimeType == null) return false;

        if (mimeType.startsWith("video/")) {
            return true;
        }
        return false;
    }
}
