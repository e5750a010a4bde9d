/** Stand-in for the Criteo SDK's MRAID action result (invented package result): success, or a failure with its message and action. */
package result;

public abstract class CloseResult {

    public static final CloseResult Success = new CloseResult() {
    };

    public static final class Failure extends CloseResult {
        public final String message;
        public final String action;

        public Failure(String message, String action) {
            this.message = message;
            this.action = action;
        }
    }
}
