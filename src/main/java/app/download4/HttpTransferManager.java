/*
 * Download transfer manager for DownloadInfo and DownloadTask, kept as one process-wide instance.
 * Its constructor builds the OkHttp client the tasks share, and getInstance creates the instance
 * and links the repository back to it.
 */
package app.download4;

import android.content.Context;

import androidx.annotation.NonNull;

import it.ixnenex.transfermanager.TransferManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpTransferManager extends TransferManager<DownloadInfo, DownloadTask> {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile HttpTransferManager instance;
    public OkHttpClient httpClient;


    public HttpTransferManager(Context context,
                        TransferTaskRepository resolvedTaskFactory,
                        TaskTransferSettings preference,
                        RestartPolicyOnMeteredChanged restartPolicyOnMeteredChanged) {
        super(context, resolvedTaskFactory, preference, restartPolicyOnMeteredChanged);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // With level NONE the interceptor logs nothing.
        httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);

        // If httpClient already holds a client, its builder is reused; otherwise a fresh builder
        // gets a 30-second connect timeout and follows HTTP and HTTPS redirects.
        OkHttpClient okHttpClient = httpClient;
        OkHttpClient.Builder okHttpClientBuilder;
        if (okHttpClient == null) {
            okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
            okHttpClientBuilder.followRedirects(true);
            okHttpClientBuilder.followSslRedirects(true);
        } else {
            okHttpClientBuilder = okHttpClient.newBuilder();
        }
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);
        httpClient = okHttpClientBuilder.build();
    }

    public static HttpTransferManager getInstance(@NonNull Context context,
                                                  @NonNull TransferTaskRepository repository,
                                                  @NonNull TaskTransferSettings preference) {
        if (instance == null) {
            synchronized (HttpTransferManager.class) {
                if (instance == null) {
                    // The application context is stored so the long-lived singleton does not keep
                    // the caller's context; metered changes use RESTART_ALL.
                    instance = new HttpTransferManager(context.getApplicationContext(), repository, preference,
                            TransferManager.RestartPolicyOnMeteredChanged.RESTART_ALL);
                }
            }
            // Runs only on a call that saw a null instance; later calls ignore their repository
            // and preference arguments and leave the existing link in place.
            repository.transferManager = instance;
        }
        return instance;
    }
}
