/*
 * Swaps one Ad for another when used as a NullableFunction, leaving every other Ad as it was.
 */
package app.dispatch2;

import com.smaato.sdk.core.util.fi.NullableFunction;
import com.smaato.sdk.video.vast.model.Ad;

public final class AdReplacer implements NullableFunction {
    public final Ad original;
    public final Ad replacement;

    public AdReplacer(Ad ad, Ad ad2) {
        this.original = ad;
        this.replacement = ad2;
    }

    @Override
    public final Object apply(Object obj) {
        Ad ad = (Ad) obj;
        // Matches by identity, not equals: only the exact original instance becomes replacement,
        // and an equal but distinct Ad is returned unchanged.
        return ad == this.original ? this.replacement : ad;
    }
}
