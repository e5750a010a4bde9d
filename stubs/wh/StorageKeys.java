/** Stand-in for wh.StorageKeys (consent SDK table of the IAB TCF keys in the default preferences, minified package): key names as the IAB TCF v2 spec lists them. */
package wh;

public final class StorageKeys {

    private static final String[] KEYS = {
        "IABTCF_CmpSdkID",
        "IABTCF_CmpSdkVersion",
        "IABTCF_PolicyVersion",
        "IABTCF_gdprApplies",
        "IABTCF_PublisherCC",
        "IABTCF_PurposeOneTreatment",
        "IABTCF_UseNonStandardTexts",
        "IABTCF_TCString",
        "IABTCF_VendorConsents",
        "IABTCF_VendorLegitimateInterests",
        "IABTCF_PurposeConsents",
        "IABTCF_PurposeLegitimateInterests",
        "IABTCF_SpecialFeaturesOptIns",
        "IABTCF_PublisherConsent",
        "IABTCF_PublisherLegitimateInterests",
        "IABTCF_PublisherCustomPurposesConsents",
        "IABTCF_PublisherCustomPurposesLegitimateInterests",
    };

    private StorageKeys() {
    }

    /** The key of ordinal 1..17; any other ordinal throws, like AdDispatcher.keyFor. */
    public static String keyFor(int ordinal) {
        if (ordinal < 1 || ordinal > KEYS.length) {
            throw new NullPointerException();
        }
        return KEYS[ordinal - 1];
    }
}
