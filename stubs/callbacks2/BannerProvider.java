/**
 * Stand-in for the first layer's message holder (callbacks2.BannerProvider): holds the header's
 * banner message as the configuration gives it (may be null).
 */
package callbacks2;

public final class BannerProvider {
    public final String message;

    public BannerProvider(String message) {
        this.message = message;
    }
}
