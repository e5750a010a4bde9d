package app.prefs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import it.appideas.totaldownloader.R;
import it.ixnenex.LocalFileContentProvider;
import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;

/**
 * Hands files and texts to other apps: opening a file with an external viewer, sharing a text or
 * a link, and opening the app's system settings page.
 */
public final class FileOpenHelper {

    private FileOpenHelper() {
    }

    /**
     * Opens the system settings page of this app, where the user can grant a refused permission
     * such as storage.
     */
    public static void open(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * Lets the user pick an app to view the file. An archived file is passed through
     * LocalFileContentProvider with read permission; any other file as a file Uri, which newer
     * Android versions refuse. When no app can take it a toast says the format is unknown.
     */
    public static void open(Context context, File file, String mimeType) {
        if (context == null || file == null) {
            return;
        }
        FileMetadataArchive archive = FileMetadataArchiveRepository.findByPath(file.getAbsolutePath());
        Uri uri = archive != null ? LocalFileContentProvider.archiveUri(archive) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType != null && mimeType.length() > 0 ? mimeType : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            // ActivityNotFoundException, or FileUriExposedException for a file Uri.
            Toast.makeText(context, R.string.format_file_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openFile(Activity activity, File file, String mimeType) {
        open(activity, file, mimeType);
    }

    /**
     * Shares "content link" as plain text, with appName as subject and chooser title.
     */
    public static void shareText(Context context, String link, String content, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, content != null ? content.concat(" ").concat(link) : link);
        Intent chooser = Intent.createChooser(intent, appName);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.error_operation, Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareLink(Context context, String link, String content, String appName) {
        shareText(context, link, content, appName);
    }
}
