/*
 * Lookup table from ad type ordinals to the switch cases in BaseAd.createAd, filled once when the
 * class loads.
 */
package ads.display;

import adsdk.AdTypeOrdinals;

// Maps an ad type ordinal to the case used by BaseAd.createAd
public final class TypeIndexMap {
    /**
     * Sized from the ordinal count; ordinals 0 to 6 map to cases 1 to 7, and any other slot stays
     * 0, which createAd treats as unsupported.
     */
    public static final int[] typeIndex = new int[AdTypeOrdinals.values(8).length];

    static {
        try {
            typeIndex[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            typeIndex[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            typeIndex[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            typeIndex[3] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            typeIndex[4] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            typeIndex[5] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            typeIndex[6] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
