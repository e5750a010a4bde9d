/**
 * Stand-in for an ad SDK's interstitial dismiss handler (intent.InterstitialDismissHandler) (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 */
package intent;

public class InterstitialDismissHandler {

    /** A failed MRAID command: the message and the command name. */
    public static final class Failure {
        public final String message;
        public final String command;

        public Failure(String message, String command) {
            this.message = message;
            this.command = command;
        }
    }
}
