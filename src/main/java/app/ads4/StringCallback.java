/*
 * Callback interface that delivers a single string result.
 */
package app.ads4;

public interface StringCallback {
    void onResult(String result);
}
