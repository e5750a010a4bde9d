/*
 * Runs on its own thread once an HLS download is finished. It writes a small .mpv marker file into
 * the task's folder and records archive metadata that points at the playlist
 * outputDirectory/uuid/uuid.m3u8, with its size taken from that directory. The task and
 * serviceHolder fields must be set before start(). serviceHolder.stopAll() runs on every outcome.
 */
package app.download4;

import app.download.M3U8DownloadTask;

import app.prefs.AppUtils;
import app.prefs.FileUtils;

import app.transfers.TransferServiceHolder;

import app.consent.ErrorLogger;

import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;

public final class HlsPlaylistWriter extends Thread {
    public M3U8DownloadTask task;
    public TransferServiceHolder serviceHolder;

    /**
     * Adds up the lengths of the entries directly inside outputDirectory/uuid, without recursing;
     * for example files of 100 and 250 bytes give 350. If the directory is missing, listFiles
     * returns null and the resulting exception yields 0.
     */
    public static long getDirectorySize(M3U8DownloadTask m3U8DownloadTask) {
        try {
            long size = 0;
            File[] listFiles = new File(m3U8DownloadTask.outputDirectory.concat("/").concat(m3U8DownloadTask.uuid)).listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                File fileToUri = listFiles[i];
                if (fileToUri.exists()) {
                    size += fileToUri.length();
                }
            }
            return size;
        } catch (Exception e) {
            return 0L;
        }
    }

    @Override
    public final void run() {
        TransferServiceHolder serviceHolder = this.serviceHolder;
        M3U8DownloadTask task = this.task;
        super.run();
        try {
            String str = task.fileName;
            // Drops the extension; a name with no dot makes lastIndexOf return -1, substring
            // throws, and the error is logged with no file or record written.
            String substring = str.substring(0, str.lastIndexOf("."));
            // A base name of 255 characters or more is cut to 200, e.g. 300 characters become 200;
            // shorter names pass unchanged.
            if (substring.length() >= 255) {
                substring = substring.substring(0, Math.min(substring.length(), 200));
            }
            String concat = FileUtils.sanitizeFileName(substring).concat(".").concat("mpv");
            String uniqueFileName = AppUtils.uniqueFileName(new File(task.folderPath), concat);
            FileMetadataArchive fileMetadataArchive = new FileMetadataArchive();
            fileMetadataArchive.setNameFile(uniqueFileName);
            fileMetadataArchive.setPathFile(task.folderPath.concat("/").concat(uniqueFileName));
            fileMetadataArchive.setPathFolderRelativeToRoot("/");
            fileMetadataArchive.setExtensionFile("mpv");
            fileMetadataArchive.setMimeTypeFile("application/vnd.apple.mpegURL");
            fileMetadataArchive.setLastModified(new Date().getTime());
            fileMetadataArchive.setUuidFile(task.uuid);
            // Example: outputDirectory "/out" and uuid "abc" give "/out/abc/abc.m3u8".
            String concat2 = task.outputDirectory.concat("/").concat(task.uuid.concat("/").concat(task.uuid.concat(".m3u8")));
            fileMetadataArchive.setPathToHlsFileM3U8(concat2);
            fileMetadataArchive.setSizeFile(getDirectorySize(task));
            File file = new File(task.folderPath, uniqueFileName);
            File parentFile = file.getParentFile();
            // A parent folder that is missing and cannot be created throws here, and the outer
            // catch logs it.
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                throw new IllegalStateException("Couldn't create dir: " + parentFile);
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            // The nested finally blocks close the writer and then the stream even when write or
            // flush throws; the writer uses the platform default charset.
            try {
                outputStreamWriter.write(task.fileName);
                outputStreamWriter.flush();
            } finally {
                try {
                    outputStreamWriter.close();
                } finally {
                    fileOutputStream.close();
                }
            }
            // The archive record is saved only after the marker file is fully written, so any
            // earlier failure leaves no record.
            FileMetadataArchiveRepository.getInstance();
            FileMetadataArchiveRepository.saveArchiveWithConfig(fileMetadataArchive, null);
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            // Stops the service holder on both success and failure.
            serviceHolder.stopAll();
        }
    }
}
