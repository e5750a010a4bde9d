package app.download2;

import java.io.File;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.download3.MultipleOkDownloader;
import sq.Okio;
import sq.e_2;
import sq.w_2;
import sq.x_2;
import sq.x_2$a;

/**
 * Decrypts the "_cript" file beside the target into the target itself. Any exception, including a
 * failed delete check, reports false to the downloader.
 */
public final class DecryptTask implements Runnable {
    public final File file;
    public final Callback2 callback;
    public final byte[] iv;
    public final byte[] key;
    public final DownloadCall call;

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

            destination.createNewFile();

            x_2 encryptedSource = Okio.c(Okio.i(source));


            var iv = new IvParameterSpec(this.iv);
            SecretKeySpec skeySpec = new SecretKeySpec(this.key, "AES");

            // Key and IV must be the ones used to encrypt. A key that is not a valid AES length
            // makes init throw into the catch.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            InputStream inputStream = new CipherInputStream(new x_2$a(encryptedSource), cipher);
            e_2 bufferedSource = Okio.j(inputStream);


            w_2 bufferedSink = Okio.b(Okio.h(destination));

            long bytesWritten;
            // Reads up to 8192 decrypted bytes straight into the sink's buffer. Emitting after
            // each read keeps that buffer from growing with the file.
            while ((bytesWritten = bufferedSource.read(bufferedSink.b_4, 8192)) != -1) {
                bufferedSink.emitCompleteSegments();
            }
            // writes the last, incomplete segment and releases the file
            bufferedSink.close();

            // Deleted only after the sink is closed, so the encrypted copy survives any failure
            // above.
            source.delete();

            ((MultipleOkDownloader) callback).onOperationFinished(true, call);
        } catch (Exception e) {
            ((MultipleOkDownloader) callback).onOperationFinished(false, call);
        }
    }
}
