package com.usercentrics.sdk.v2.settings.data;

import com.usercentrics.sdk.JsonModelSerializer;

import java.util.Objects;

import kotlinx.serialization.json.JsonObject;

/**
 * Stand-in for the Usercentrics SDK CCPASettings (not served on Maven Central): the US (CCPA)
 * part of the settings: opt-out notice label, whether CCPA applies in every US state, and the
 * re-show interval.
 */
public class CCPASettings {

    /** The "do not sell" opt-out notice label. */
    public final String a;
    /** Whether the opt-out applies to every US state, not only California. */
    public final boolean b;
    /** Days after which the banner is shown again. */
    public final int c;
    /** The first-layer title. */
    public final String d;

    public CCPASettings(String optOutNoticeLabel, boolean iabAgreementExists, int reshowAfterDays, String firstLayerTitle) {
        this.a = optOutNoticeLabel == null ? "" : optOutNoticeLabel;
        this.b = iabAgreementExists;
        this.c = reshowAfterDays;
        this.d = firstLayerTitle == null ? "" : firstLayerTitle;
    }

    public String getOptOutNoticeLabel() {
        return a;
    }

    public boolean getIabAgreementExists() {
        return b;
    }

    public int getReshowAfterDays() {
        return c;
    }

    public String getFirstLayerTitle() {
        return d;
    }

    /** The settings as JSON. */
    public static JsonObject toJson(CCPASettings s) {
        return JsonModelSerializer.object("optOutNoticeLabel", s.a, "iabAgreementExists", s.b,
                "reshowAfterDays", s.c, "firstLayerTitle", s.d);
    }

    /** Settings from JSON; missing fields take defaults. */
    public static CCPASettings fromJson(JsonObject o) {
        Integer days = JsonModelSerializer.intOrNull(o, "reshowAfterDays");
        return new CCPASettings(JsonModelSerializer.str(o, "optOutNoticeLabel", ""),
                JsonModelSerializer.bool(o, "iabAgreementExists", false), days == null ? 365 : days,
                JsonModelSerializer.str(o, "firstLayerTitle", ""));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CCPASettings)) return false;
        CCPASettings other = (CCPASettings) o;
        return a.equals(other.a) && b == other.b && c == other.c && d.equals(other.d);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d);
    }

    @Override
    public String toString() {
        return "CCPASettings(optOutNoticeLabel=" + a + ", iabAgreementExists=" + b + ", reshowAfterDays=" + c + ")";
    }
}
