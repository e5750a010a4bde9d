/* Stand-in for the Usercentrics SDK's task failure listener (invented package requests). The
   stand-in passes nothing on. */
package requests;

public class FailureHandler {
    public FailureHandler(Object target, int kind) {
    }
}
