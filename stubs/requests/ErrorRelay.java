/* Stand-in for the Usercentrics SDK's task error listener (invented package requests). The
   stand-in passes nothing on. */
package requests;

public class ErrorRelay {
    public ErrorRelay(int kind, Object onError) {
    }
}
