package app.download2;

import android.util.Log;

import androidx.core.os.CancellationSignal;

import it.ixnenex.downloader.InsufficientSpaceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.storage.StorageUtils;
import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

/**
 * Like FileDestination, but segments are written with a "_cript" suffix, the name DecryptTask
 * reads. suffix is always empty, so segment names are file name plus index.
 */
public final class EncryptedFileDestination implements DownloadRequest.Destination {
    public final String suffix = "";
    public final File file;
    /** The 16-byte IV that DecryptTask uses for this segment. */
    public final byte[] iv;

    public EncryptedFileDestination(File file, byte[] iv) {
        this.file = file;
        this.iv = iv;
    }

    @Override
    public long length() {
        final File file = new File(this.file.getAbsolutePath());
        // -1 means no file yet, distinct from an empty file of length 0.
        return file.exists() ? file.length() : -1;
    }

    @Override
    public void ensureAvailableSpace(long length) throws InsufficientSpaceException {
        ensureDirectory();
        // Unlike FileDestination, a RuntimeException from the space check propagates here.
        StorageUtils.ensureAvailableSpace(length, file.getParent());
    }

    @Override
    public FileOutputStream openSegmentStream(int segmentIndex, int segmentCount, boolean resume) throws IOException {
        ensureDirectory();

        // A single segment writes "<name>_cript". With more segments, segment 2 writes
        // "<name>2_cript".
        final String suffix = segmentCount == 1 ? "" : this.suffix + segmentIndex;
        return new FileOutputStream(new File(file.getParent(), file.getName() + suffix + "_cript"), resume);
    }

    @Override
    public long getSegmentLength(int segmentIndex) {
        File segment = new File(file.getParent(), file.getName() + suffix + segmentIndex + "_cript");
        if (!segment.exists() && segmentIndex == 0) {
            // A single segment is written without an index.
            segment = new File(file.getParent(), file.getName() + "_cript");
        }
        return segment.exists() ? segment.length() : -1;
    }

    @Override
    public void writeSegments(CancellationSignal cancellationSignal, int segmentCount, long contentLength) throws IOException {
        ensureDirectory();

        // A single segment is decrypted into the target by DecryptTask, so there is nothing to join.
        if (segmentCount == 1) {
            return;
        }

        // Append mode keeps bytes already in the target, and new segments land after them.
        final Sink out = Okio.sink(new FileOutputStream(file, true));

        try {
            // Only the first existing segment can overlap bytes already in the target, so only it
            // is trimmed.
            boolean shouldSkip = true;
            for (int i = 0; i < segmentCount; i++) {
                // On cancel, finally closes the stream and no exception is raised, so the target
                // stays partial.
                if (cancellationSignal.isCanceled()) {
                    return;
                }

                final String suffix = segmentCount == 1 ? "" : this.suffix + i;
                final File sourceFile = new File(file.getParent(), file.getName() + suffix);
                if (sourceFile.exists()) {
                    Log.d("UDFileDestination", "file segment part" + i + " exists. ShouldSkip: "+shouldSkip);
                    copySegment(cancellationSignal, sourceFile, out, shouldSkip, i, contentLength, segmentCount);
                    shouldSkip = false;
                } else {
                    Log.d("UDFileDestination", "file segment part" + i + " NOT exists. ShouldSkip: "+shouldSkip);
                }

            }
        } finally {
            out.close();


        }
    }

    /**
     * @param cancellationSignal  cancellation signal
     * @param sourceFile          file where getting data
     * @param out                 buffer wiring data
     * @param shouldSkip          if it should skip bytes due to segment division, resume started download before the writing started.
     * @param segmentIndex        needed in case shouldSkip is true, to detect what this segment is and if it is the last
     * @param contentLength       the expected length of the total file
     * @param totalSegmentsNumber number of segments of total file,
     *                            expected destination size = (contentLength / totalSegmentsNumber) * (segmentIndex + 1)
     * @throws IOException if cannot delete source file or if data in input differ from those expected
     */
    public void copySegment(CancellationSignal cancellationSignal, File sourceFile, Sink out, boolean shouldSkip,
                            int segmentIndex, long contentLength, int totalSegmentsNumber) throws IOException {

        final BufferedSource source = Okio.buffer(Okio.source(sourceFile));

        final Buffer buffer = new Buffer();

        try {
        if (shouldSkip) {
            long destinationFileSize = file.length();
            long segmentSize = sourceFile.length();

            long bytesToSkip;
            if (segmentIndex == (totalSegmentsNumber - 1)) { //the segment that will skip bytes is the last segment
                Log.d("UDFileDestination","the segment that will skip bytes is the last segment");
                // Example: contentLength 1000, target 900, segment 300 gives skip 300 - 100 = 200,
                // leaving the last 100 bytes.
                bytesToSkip = segmentSize - (contentLength - destinationFileSize);
            } else { // the segment that will skip bytes is in the middle: 1 << segment << totalNumber
                // Assumes every earlier segment has this segment's size. Example: index 3, size
                // 250, target 800 gives skip 800 - 750 = 50.
                bytesToSkip = destinationFileSize - (segmentIndex * segmentSize);
            }

            Log.d("UDFileDestination", "destinationFileSize: " + destinationFileSize + " - segmentSize: " + segmentSize + " - bytes to skip: " + bytesToSkip);
            source.skip(bytesToSkip);
        }
            long count;
            final int bufferSize = 8 * 1024;
            // Cancel is checked after a read, so the chunk just read is dropped rather than
            // written.
            while ((count = source.read(buffer, bufferSize)) != -1 && !cancellationSignal.isCanceled()) {
                out.write(buffer, count);
            }
        } finally {
            buffer.clear();
            source.close();
            // Flushed before the size check, so file.length() includes what was just copied.
            out.flush();
        }

        // Example: 1000 bytes in 3 segments gives 333 * 2 = 666 after index 1. The last segment
        // absorbs the remainder and ends at 1000.
        long expectedDestinationFileSize = (segmentIndex != (totalSegmentsNumber - 1))
                ? (contentLength / totalSegmentsNumber) * (segmentIndex + 1)
                : contentLength;

        // checking data input to alert about broken segment
        if (file.length() != expectedDestinationFileSize) {
            throw new IOException("cannot finalize this file, actual destinationFile length has unexpected size." +
                    " DestinationFileSize: " + file.length() + " - Expected: " + expectedDestinationFileSize);
        }
        // Deleted only once the size check passes, so a mismatched segment stays on disk.
        final boolean delete = sourceFile.delete();

        if (!delete) {
            throw new IOException("cannot delete sourceFile");
        }

    }


    public void ensureDirectory() {
        final File directory = new File(file.getParent());
        // mkdirs also returns false when creation fails, so a failure is logged like an existing
        // directory.
        if (!directory.mkdirs()) {
            Log.d("UDFileDestination", "directory already exists");
        }
    }
}
