package it.ixnenex.tdownloader.archive;

import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;

/**
 * Rappresenta un file locale dell'archivio.
 *
 * <p>Estende {@link ArchiveEntry} con i dati specifici di {@link FileMetadataArchive},
 * come il percorso usato per l'anteprima.</p>
 */
public final class MediaFileItem extends ArchiveEntry {
    /** The file's extension, as stored with its metadata. */
    public String extension;

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final Object getModel() {
        return (FileMetadataArchive) this.model;
    }

    @Override
    public final String getExtra() {
        return this.extra;
    }

    @Override
    public final String getPath() {
        return this.path;
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public final String getUrl() {
        // for HLS playlists the segment 0.ts next to the playlist is returned
        if(((FileMetadataArchive) this.model).getMimeTypeFile()!=null && ((FileMetadataArchive) this.model).getMimeTypeFile().equalsIgnoreCase("application/vnd.apple.mpegURL")) {
            try {
                // A null playlist path, or one with no parent folder, throws here, and the catch
                // turns it into an empty string.
                return new File(((FileMetadataArchive) this.model).getPathToHlsFileM3U8()).getParent().concat("/").concat("0.ts");
            } catch (Exception e) {
                return "";
            }
        }
        // Files that are not HLS use their own path as the preview url.
        return ((FileMetadataArchive) this.model).getPathFile();
    }
}
