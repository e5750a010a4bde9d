package it.ixnenex.tdownloader.archive;

import app.ads4.StartupState;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Export of one archive file when the app still writes to shared storage (StartupState's storage
 * is not ready): the file is copied into the "TDownloader_exported" folder of
 * StartupState.getStorageDirectory(), the folder ArchiveExportCallback shows afterwards, and true
 * is emitted. An "mpv" (HLS) entry is first joined into one transport stream through
 * ArchiveFileExporter kind 2 and exported with "mpv" in its name replaced by "ts", as the
 * document-picker export names it. Any failure is emitted as the error.
 */
public final class ExportItemTask implements SingleOnSubscribe {
    public final ArchiveEntry item;
    public final int kind;

    public ExportItemTask(ArchiveEntry item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        try {
            FileMetadataArchive archive = (FileMetadataArchive) item.getModel();
            String sourcePath = archive.getPathFile();
            String name = archive.getNameFile();
            if ("mpv".equalsIgnoreCase(archive.getExtensionFile())) {
                sourcePath = (String) Single.create(new ArchiveFileExporter(archive, 2)).blockingGet();
                name = name.replaceAll("\\.mpv$", ".ts");
            }
            File folder = new File(StartupState.getInstance().getStorageDirectory(), "TDownloader_exported");
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IllegalStateException("export folder not created");
            }
            InputStream in = new FileInputStream(sourcePath);
            try {
                OutputStream out = new FileOutputStream(new File(folder, name));
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            emitter.onSuccess(Boolean.TRUE);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
