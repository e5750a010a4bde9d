/* Stand-in for the Facebook SDK's GraphRequestAsyncTask (invented package analytics). It sends
   nothing. */
package analytics;

import android.os.AsyncTask;

import java.util.Collections;
import java.util.List;

public final class BatchRequestTask extends AsyncTask<Void, Void, List<Object>> {
    public final RequestBatch batch;

    public BatchRequestTask(RequestBatch batch) {
        this.batch = batch;
    }

    @Override
    protected List<Object> doInBackground(Void... params) {
        return Collections.emptyList();
    }
}
