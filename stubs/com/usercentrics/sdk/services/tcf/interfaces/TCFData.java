package com.usercentrics.sdk.services.tcf.interfaces;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the Usercentrics SDK TCFData (not served on Maven Central): everything the TCF
 * layer shows: features, purposes ({@code b_4}), special features ({@code c}), special
 * purposes, stacks ({@code e}), vendors and the current TC string ({@code g}).
 */
public class TCFData {

    /** Features. */
    public final List<IdAndName> a;
    /** Purposes. */
    public final List<TCFPurpose> b_4;
    /** Special features. */
    public final List<TCFSpecialFeature> c;
    /** Special purposes. */
    public final List<IdAndName> d;
    /** Stacks. */
    public final List<TCFStack> e;
    /** Vendors. */
    public final List<TCFVendor> f;
    /** The TC string. */
    public final String g;

    public TCFData(List<IdAndName> features, List<TCFPurpose> purposes, List<TCFSpecialFeature> specialFeatures,
            List<IdAndName> specialPurposes, List<TCFStack> stacks, List<TCFVendor> vendors, String tcString) {
        this.a = features == null ? Collections.<IdAndName>emptyList() : features;
        this.b_4 = purposes == null ? Collections.<TCFPurpose>emptyList() : purposes;
        this.c = specialFeatures == null ? Collections.<TCFSpecialFeature>emptyList() : specialFeatures;
        this.d = specialPurposes == null ? Collections.<IdAndName>emptyList() : specialPurposes;
        this.e = stacks == null ? Collections.<TCFStack>emptyList() : stacks;
        this.f = vendors == null ? Collections.<TCFVendor>emptyList() : vendors;
        this.g = tcString == null ? "" : tcString;
    }

    public List<TCFPurpose> getPurposes() {
        return b_4;
    }

    public List<TCFSpecialFeature> getSpecialFeatures() {
        return c;
    }

    public List<TCFStack> getStacks() {
        return e;
    }

    public List<TCFVendor> getVendors() {
        return f;
    }

    public String getTcString() {
        return g;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TCFData)) return false;
        TCFData x = (TCFData) o;
        return a.equals(x.a) && b_4.equals(x.b_4) && c.equals(x.c) && d.equals(x.d) && e.equals(x.e)
                && f.equals(x.f) && g.equals(x.g);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b_4, c, d, e, f, g);
    }

    @Override
    public String toString() {
        return "TCFData(purposes=" + b_4.size() + ", specialFeatures=" + c.size() + ", stacks=" + e.size()
                + ", vendors=" + f.size() + ", tcString=" + g + ")";
    }
}
