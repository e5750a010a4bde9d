/* Stand-in for the listener that AdapterHolder implements (invented package callbacks): told that
   an operation failed. */
package callbacks;

public interface ErrorListener {
    void onError();
}
