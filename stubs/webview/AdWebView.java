/**
 * Stand-in for an ad SDK's web view (webview.AdWebView) (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 */
package webview;

public class AdWebView {
}
