/*
 * Immutable holder of one Uri, set once at construction and returned unchanged by getShortLink.
 */
package dynamiclinks;

import android.net.Uri;

/**
 * The link a DynamicLinkBuilder produced.
 */
public final class ShortLinkResult {
    public final Uri shortLink;

    public ShortLinkResult(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public final Uri getShortLink() {
        return shortLink;
    }
}
