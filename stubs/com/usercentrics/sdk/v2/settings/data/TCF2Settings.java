package com.usercentrics.sdk.v2.settings.data;

import com.usercentrics.sdk.JsonModelSerializer;

import java.util.Objects;

import kotlinx.serialization.json.JsonObject;

/**
 * Stand-in for the Usercentrics SDK TCF2Settings (not served on Maven Central): the IAB TCF 2
 * part of the settings: the section labels of the vendor details and the TCF switches. Field
 * names follow what the consent code reads.
 */
public class TCF2Settings {

    /** Label of the special purposes section. */
    public final String j;
    /** Label of the features section. */
    public final String k_3;
    /** Label of the purposes (consent) section. */
    public final String l;
    /** Label of the special features section. */
    public final String m;
    /** Label of the data categories section. */
    public final String n;
    /** Label of the consent toggle. */
    public final String o;
    /** Label of the legitimate interest toggle. */
    public final String p;
    /** Label of the legitimate interest purposes section. */
    public final String B;
    /** Label of the retention period ("Retention period"). */
    public final String C;
    /** Whether TCF is enabled for this configuration. */
    public final boolean A;
    /** Whether each vendor gets a link to its vendor page. */
    public final boolean U;
    /** Whether legitimate interest toggles are shown. */
    public final boolean y;
    /** Whether non-TCF services are shown next to the TCF vendors. */
    public final boolean z;

    public TCF2Settings(String specialPurposesLabel, String featuresLabel, String purposesLabel,
            String specialFeaturesLabel, String dataCategoriesLabel, String consentLabel,
            String legitimateInterestLabel, String legitimateInterestPurposesLabel, String retentionPeriodLabel,
            boolean isEnabled, boolean showVendorLink, boolean showLegitimateInterest, boolean showNonTcfServices) {
        this.j = nn(specialPurposesLabel);
        this.k_3 = nn(featuresLabel);
        this.l = nn(purposesLabel);
        this.m = nn(specialFeaturesLabel);
        this.n = nn(dataCategoriesLabel);
        this.o = nn(consentLabel);
        this.p = nn(legitimateInterestLabel);
        this.B = nn(legitimateInterestPurposesLabel);
        this.C = nn(retentionPeriodLabel);
        this.A = isEnabled;
        this.U = showVendorLink;
        this.y = showLegitimateInterest;
        this.z = showNonTcfServices;
    }

    /** Settings with English labels and TCF switched off. */
    public TCF2Settings() {
        this("Special Purposes", "Features", "Purposes", "Special Features", "Data Categories", "Consent",
                "Legitimate Interest", "Legitimate Interest Purposes", "Retention period", false, false, true, true);
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    /** The settings as JSON. */
    public static JsonObject toJson(TCF2Settings s) {
        return JsonModelSerializer.object("labelsSpecialPurposes", s.j, "labelsFeatures", s.k_3,
                "labelsPurposes", s.l, "labelsSpecialFeatures", s.m, "labelsDataCategories", s.n,
                "labelsConsent", s.o, "labelsLegitimateInterest", s.p,
                "labelsLegitimateInterestPurposes", s.B, "labelsRetentionPeriod", s.C, "enabled", s.A,
                "showVendorLink", s.U, "showLegitimateInterest", s.y, "showNonTcfServices", s.z);
    }

    /** Settings from JSON; missing labels fall back to the English defaults. */
    public static TCF2Settings fromJson(JsonObject o) {
        TCF2Settings d = new TCF2Settings();
        return new TCF2Settings(JsonModelSerializer.str(o, "labelsSpecialPurposes", d.j),
                JsonModelSerializer.str(o, "labelsFeatures", d.k_3), JsonModelSerializer.str(o, "labelsPurposes", d.l),
                JsonModelSerializer.str(o, "labelsSpecialFeatures", d.m),
                JsonModelSerializer.str(o, "labelsDataCategories", d.n), JsonModelSerializer.str(o, "labelsConsent", d.o),
                JsonModelSerializer.str(o, "labelsLegitimateInterest", d.p),
                JsonModelSerializer.str(o, "labelsLegitimateInterestPurposes", d.B),
                JsonModelSerializer.str(o, "labelsRetentionPeriod", d.C), JsonModelSerializer.bool(o, "enabled", d.A),
                JsonModelSerializer.bool(o, "showVendorLink", d.U),
                JsonModelSerializer.bool(o, "showLegitimateInterest", d.y),
                JsonModelSerializer.bool(o, "showNonTcfServices", d.z));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TCF2Settings && toJson(this).equals(toJson((TCF2Settings) o));
    }

    @Override
    public int hashCode() {
        return toJson(this).hashCode();
    }

    @Override
    public String toString() {
        return "TCF2Settings" + toJson(this);
    }
}
