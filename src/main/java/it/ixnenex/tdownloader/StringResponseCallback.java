package it.ixnenex.tdownloader;

import java.io.IOException;

import app.search.InjectionTask;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Receives the frame handling script for a page and then runs its injection. A failed or empty
 * download still injects, with the script loaded before.
 */
public final class StringResponseCallback implements Callback {

    public final InjectionTask task;

    public StringResponseCallback(InjectionTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Timber.d("frames script not loaded: " + e.getMessage());
        task.inject();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        try {
            if (response.isSuccessful() && body != null) {
                task.script = body.string();
            }
        } catch (IOException e) {
            Timber.d("frames script not loaded: " + e.getMessage());
        } finally {
            if (body != null) {
                body.close();
            }
        }
        task.inject();
    }
}
