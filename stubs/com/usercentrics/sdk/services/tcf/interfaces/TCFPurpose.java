package com.usercentrics.sdk.services.tcf.interfaces;

import java.util.Objects;

/**
 * Stand-in for the Usercentrics SDK TCFPurpose (not served on Maven Central): one IAB TCF purpose
 * with the user's consent ({@code e}) and legitimate-interest ({@code g}) choices; null means
 * no choice made.
 */
public class TCFPurpose {

    /** The description. */
    public final String a;
    /** The name. */
    public final String b;
    /** The purpose id. */
    public final int c;
    /** Whether the purpose is shown on the first layer. */
    public final boolean d;
    /** The consent choice, or null. */
    public final Boolean e;
    /** Whether legitimate interest may be claimed for it. */
    public final boolean f;
    /** The legitimate-interest choice, or null. */
    public final Boolean g;

    public TCFPurpose(String description, String name, int id, boolean showOnFirstLayer, Boolean consent,
            boolean isPartOfASelectedStack, Boolean legitimateInterestConsent) {
        this.a = description == null ? "" : description;
        this.b = name == null ? "" : name;
        this.c = id;
        this.d = showOnFirstLayer;
        this.e = consent;
        this.f = isPartOfASelectedStack;
        this.g = legitimateInterestConsent;
    }

    public int getId() {
        return c;
    }

    public String getName() {
        return b;
    }

    public Boolean getConsent() {
        return e;
    }

    public Boolean getLegitimateInterestConsent() {
        return g;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TCFPurpose)) return false;
        TCFPurpose other = (TCFPurpose) o;
        return a.equals(other.a) && b.equals(other.b) && c == other.c && d == other.d
                && Objects.equals(e, other.e) && f == other.f && Objects.equals(g, other.g);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e, f, g);
    }

    @Override
    public String toString() {
        return "TCFPurpose(id=" + c + ", name=" + b + ", consent=" + e + ", legitimateInterestConsent=" + g + ")";
    }
}
