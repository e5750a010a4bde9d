/*
 * Single-method callback that receives a GraphRequest to act on.
 */
package app.analytics2;

import com.facebook.GraphRequest;

public interface GraphRequestCallback {
    void onRequest(GraphRequest request);
}
