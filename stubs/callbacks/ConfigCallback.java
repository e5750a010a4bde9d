/* Stand-in for the Usercentrics SDK's config success listener (invented package callbacks). The
   stand-in passes nothing on. */
package callbacks;

public class ConfigCallback {
    public ConfigCallback(Object callback, Object source) {
    }
}
