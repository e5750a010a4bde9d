package app.prefs;

import android.content.Context;

import it.ixnenex.tdownloader.TDownloadedApplication;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File helpers for the archive: names, paths relative to the archive root, recursive listing and
 * deletion, and the dates reported by the cloud services.
 */
public final class FileUtils {

    /**
     * Characters not allowed in a file name on Android storage, plus control characters.
     */
    private static final Pattern INVALID_NAME_CHARS = Pattern.compile("[\\\\/:*?\"<>|\\p{Cntrl}]");

    /**
     * ISO 8601 date as the cloud services send it: optional fraction of a second and optional
     * zone ("Z" or an offset such as "+01:00").
     */
    private static final Pattern ISO_DATE = Pattern.compile(
            "^(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2})(?:\\.(\\d+))?(Z|[+-]\\d{2}:?\\d{2})?$");

    private FileUtils() {
    }

    /**
     * Removes the characters a file name cannot hold and trims the rest, e.g. "a/b:c?.mp4"
     * becomes "abc.mp4". A name made only of such characters becomes empty.
     */
    public static String sanitizeFileName(String name) {
        if (name == null) {
            return "";
        }
        return INVALID_NAME_CHARS.matcher(name).replaceAll("").trim();
    }

    /**
     * Same cleaning as sanitizeFileName, used for names that come from a download.
     */
    public static String sanitizeName(String name) {
        return sanitizeFileName(name);
    }

    public static String formatSize(long size) {
        return AppUtils.formatFileSize(size);
    }

    /**
     * Roots of the removable or secondary storages, e.g. "/storage/ABCD-1234"; empty when there
     * are none.
     */
    public static String[] getSdCardPaths(Context context) {
        return AppUtils.getStorageRoots(context);
    }

    public static Comparator getComparator(int sortType) {
        return AppUtils.getComparator(sortType);
    }

    /**
     * Folder of the file relative to the archive root it lies in (the internal "TDownloader"
     * folder or the one on external storage). For example ".../TDownloader/Music/a.mp3" gives
     * "/Music", and a file directly in the root gives "".
     */
    public static String getRelativePath(String absolutePath) {
        File parent = new File(absolutePath).getParentFile();
        if (parent == null) {
            return "";
        }
        String folder = parent.getAbsolutePath();
        String[] roots = new String[]{
                AppUtils.getDownloadDirectory(),
                AppUtils.getExternalStoragePath(TDownloadedApplication.appContext)};
        for (String root : roots) {
            if (root == null) {
                continue;
            }
            if (folder.equals(root)) {
                return "";
            }
            if (folder.startsWith(root.concat("/"))) {
                return folder.substring(root.length());
            }
        }
        // A root that is not one of the known folders is found by its name.
        String marker = "/TDownloader";
        int index = folder.concat("/").indexOf(marker.concat("/"));
        if (index < 0) {
            return "";
        }
        return folder.substring(index + marker.length());
    }

    /**
     * Like getRelativePath, but the root itself is given as "/", as the archive screens expect.
     */
    public static String getParentFolder(String path) {
        String relative = getRelativePath(path);
        return relative.length() == 0 ? "/" : relative;
    }

    /**
     * Every file under folder, in subfolders too; folders themselves are not listed. Unreadable
     * folders are skipped.
     */
    public static ArrayList<File> listFilesRecursively(File folder) {
        ArrayList<File> result = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files == null) {
            return result;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                result.addAll(listFilesRecursively(f));
            } else {
                result.add(f);
            }
        }
        return result;
    }

    /**
     * Deletes a folder with everything in it, or a single file. Returns false when anything could
     * not be removed.
     */
    public static boolean deleteRecursively(File file) {
        boolean deleted = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleted &= deleteRecursively(child);
                }
            }
        }
        return file.delete() && deleted;
    }

    public static boolean delete(File file) {
        return deleteRecursively(file);
    }

    /**
     * Reads an ISO 8601 date such as "2015-05-12T15:50:38Z" or "2015-05-12T15:50:38.123+01:00";
     * without a zone the time is UTC. A text of digits only is taken as milliseconds since the
     * epoch. Anything else gives the epoch (1970-01-01), so callers always get a date.
     */
    public static Date parseDate(String date) {
        if (date == null) {
            return new Date(0L);
        }
        String text = date.trim();
        Matcher matcher = ISO_DATE.matcher(text);
        if (matcher.matches()) {
            String zone = matcher.group(3);
            if (zone == null || zone.equals("Z")) {
                zone = "+0000";
            } else {
                zone = zone.replace(":", "");
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                long time = format.parse(matcher.group(1).concat(zone)).getTime();
                String fraction = matcher.group(2);
                if (fraction != null) {
                    // Only milliseconds are kept: ".5" is 500 ms and ".0530000" is 53 ms.
                    String millis = (fraction + "00").substring(0, 3);
                    time += Long.parseLong(millis);
                }
                return new Date(time);
            } catch (ParseException e) {
                return new Date(0L);
            }
        }
        if (text.matches("\\d+")) {
            return new Date(Long.parseLong(text));
        }
        return new Date(0L);
    }
}
