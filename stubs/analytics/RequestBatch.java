/* Stand-in for the Facebook SDK's GraphRequestBatch (invented package analytics): requests sent
   together, and the listeners told when all have completed. */
package analytics;

import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.List;

public final class RequestBatch {
    /** Told once every request of the batch has completed. */
    public interface Callback {
        void onBatchCompleted(RequestBatch batch);
    }

    public final List<GraphRequest> requests;
    public final List<Callback> callbacks = new ArrayList<>();

    public RequestBatch(List<GraphRequest> requests) {
        this.requests = new ArrayList<>(requests);
    }
}
