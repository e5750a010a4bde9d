/** Stand-in for the Criteo SDK's MRAID action callback (invented package callback): told the result of an action. */
package callback;

public interface ResultFunction {
    void invoke(Object result);
}
