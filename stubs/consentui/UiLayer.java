/* Stand-in for the Usercentrics SDK's UI layer choice (invented package consentui). */
package consentui;

public enum UiLayer {
    NONE,
    FIRST_LAYER
}
