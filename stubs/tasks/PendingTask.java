/* Stand-in for the Usercentrics SDK's background task handle (invented package tasks). The
   stand-in task never finishes, so no listener is called. */
package tasks;

public class PendingTask {
    public PendingTask addFailureListener(Object listener) {
        return this;
    }

    public PendingTask addSuccessListener(Object listener) {
        return this;
    }
}
