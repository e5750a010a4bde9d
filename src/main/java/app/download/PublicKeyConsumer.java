package app.download;

import io.reactivex.functions.BiConsumer;

/**
 * Receives the key fetched by PublicKeySource: keeps it as the task's key and goes on with
 * fetchContentType, as fetchPlaylist does on success. A failure ends the task in state 6 and
 * notifies it.
 */
public final class PublicKeyConsumer implements BiConsumer<byte[], Throwable> {
    public final M3U8DownloadTask task;

    public PublicKeyConsumer(M3U8DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void accept(byte[] key, Throwable error) {
        if (error != null) {
            this.task.state = 6;
            this.task.notifyStatus(this.task);
            return;
        }
        this.task.keyBytes = key;
        this.task.fetchContentType();
    }
}
