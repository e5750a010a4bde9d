/* Stand-in for the Google DataTransport context an uploader looks stored events up by (invented
   package transport). */
package transport;

public final class EventContext {
}
