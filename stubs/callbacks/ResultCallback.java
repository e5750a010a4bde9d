/* Stand-in for the Usercentrics SDK's task success listener (invented package callbacks). The
   stand-in passes nothing on. */
package callbacks;

public class ResultCallback {
    public ResultCallback(int kind, Object callback, Object source) {
    }
}
