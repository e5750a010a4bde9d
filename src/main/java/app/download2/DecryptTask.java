/*
 * Decrypts a finished download in place: it reads the file's name plus "_cript" from the same
 * folder, runs it through AES in CBC mode with the key and IV given at construction, and writes
 * the result under the plain name. The encrypted copy is then deleted and onOperationFinished gets
 * true with the call, or false if any step throws.
 */
package app.download2;

import java.io.File;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.download3.MultipleOkDownloader;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class DecryptTask implements Runnable {
    public final File file;
    public final Callback2 callback;
    public final byte[] iv;
    public final byte[] key;
    public final DownloadCall call;

    /**
     * Empty marker type; run casts it back to MultipleOkDownloader, the constructor's parameter
     * type, to report the result.
     */
    public interface Callback2 {

    }

    public DecryptTask(File file, byte[] key, byte[] iv, MultipleOkDownloader callback, DownloadCall call) {
        this.file = file;
        this.callback = callback;
        this.key = key;
        this.iv = iv;
        this.call = call;
    }

    @Override
    public void run() {
        final DownloadCall call = this.call;
        final Callback2 callback = this.callback;

        try {

            File destination = new File(file.getParent(), file.getName());
            File source = new File(file.getParent(), file.getName() + "_cript");

            // Okio.sink below truncates the target anyway, so an existing file is simply
            // overwritten.
            destination.createNewFile();

            try (BufferedSource encryptedSource = Okio.buffer(Okio.source(source))) {


            var iv = new IvParameterSpec(this.iv);
            SecretKeySpec skeySpec = new SecretKeySpec(this.key, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // A key or IV of invalid length for AES-CBC throws here and is reported as failure.
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            InputStream inputStream = new CipherInputStream(encryptedSource.inputStream(), cipher);
            BufferedSource bufferedSource = Okio.buffer(Okio.source(inputStream));


            try (BufferedSink bufferedSink = Okio.buffer(Okio.sink(destination))) {

            long bytesWritten;
            // Each read pulls at most 8192 decrypted bytes into the sink's buffer; only complete
            // segments are written out, and the tail waits for close.
            while ((bytesWritten = bufferedSource.read(bufferedSink.getBuffer(), 8192)) != -1) {
                bufferedSink.emitCompleteSegments();
            }
            // writes the last, incomplete segment and releases the file
            bufferedSink.close();
            }
            }

            // Reached only after the sink has closed, so a failed decryption leaves the encrypted
            // file on disk.
            source.delete();

            ((MultipleOkDownloader) callback).onOperationFinished(true, call);
        } catch (Exception e) {
            ((MultipleOkDownloader) callback).onOperationFinished(false, call);
        }
    }
}
