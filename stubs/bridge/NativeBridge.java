/**
 * Stand-in for bridge.NativeBridge (a Facebook SDK internal feature class, minified). Callers only touch
 * its instance and use its class as the crash-shield key; the stand-in holds nothing.
 */
package bridge;

public final class NativeBridge {

    public static final NativeBridge instance = new NativeBridge();

    private NativeBridge() {
    }
}
