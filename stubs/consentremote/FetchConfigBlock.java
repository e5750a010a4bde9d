/* Stand-in for the Usercentrics SDK's config download job (invented package consentremote). */
package consentremote;

public class FetchConfigBlock {
    public FetchConfigBlock(Object source, Object continuation) {
    }
}
