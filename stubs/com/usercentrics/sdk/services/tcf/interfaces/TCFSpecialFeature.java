package com.usercentrics.sdk.services.tcf.interfaces;

import java.util.Objects;

/**
 * Stand-in for the Usercentrics SDK TCFSpecialFeature (not served on Maven Central): one IAB TCF
 * special feature with the user's consent choice ({@code e}, null when none was made).
 */
public class TCFSpecialFeature {

    /** The description. */
    public final String a;
    /** The name. */
    public final String b;
    /** The special feature id. */
    public final int c;
    /** Whether it is shown on the first layer. */
    public final boolean d;
    /** The consent choice, or null. */
    public final Boolean e;

    public TCFSpecialFeature(String description, String name, int id, boolean showOnFirstLayer, Boolean consent) {
        this.a = description == null ? "" : description;
        this.b = name == null ? "" : name;
        this.c = id;
        this.d = showOnFirstLayer;
        this.e = consent;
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

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TCFSpecialFeature)) return false;
        TCFSpecialFeature other = (TCFSpecialFeature) o;
        return a.equals(other.a) && b.equals(other.b) && c == other.c && d == other.d && Objects.equals(e, other.e);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e);
    }

    @Override
    public String toString() {
        return "TCFSpecialFeature(id=" + c + ", name=" + b + ", consent=" + e + ")";
    }
}
