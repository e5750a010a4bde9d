/* Stand-in for the Usercentrics SDK's settings download job (invented package consentremote). */
package consentremote;

public class FetchSettingsBlock {
    public FetchSettingsBlock(Object source, String domain, Object continuation) {
    }
}
