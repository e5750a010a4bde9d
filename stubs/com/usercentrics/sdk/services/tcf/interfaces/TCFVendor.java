package com.usercentrics.sdk.services.tcf.interfaces;

import com.usercentrics.tcf.core.model.gvl.RetentionPeriod;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the Usercentrics SDK TCFVendor (not served on Maven Central): one IAB TCF vendor
 * of the global vendor list, with what it declares (purposes, features, data categories, ...)
 * as {@link IdAndName} lists, its data retention, and the user's choices.
 */
public class TCFVendor {

    /** The consent choice, or null. */
    public final Boolean a;
    /** Special purposes. */
    public final List<IdAndName> b_4;
    /** The vendor id. */
    public final int c;
    /** The legitimate-interest choice, or null. */
    public final Boolean d;
    /** Features. */
    public final List<IdAndName> f;
    /** The vendor name. */
    public final String g;
    /** Purposes it asks consent for. */
    public final List<IdAndName> i;
    /** Special features. */
    public final List<IdAndName> k_3;
    /** Data categories. */
    public final List<IdAndName> l;
    /** The privacy policy URL. */
    public final String p;
    /** Data retention, or null when not declared. */
    public final DataRetention v;
    /** Purposes it claims legitimate interest for. */
    public final List<IdAndName> w;

    public TCFVendor(Boolean consent, List<IdAndName> specialPurposes, int id, Boolean legitimateInterestConsent,
            List<IdAndName> features, String name, List<IdAndName> purposes, List<IdAndName> specialFeatures,
            List<IdAndName> dataCategories, String policyUrl, DataRetention dataRetention,
            List<IdAndName> legitimateInterestPurposes) {
        this.a = consent;
        this.b_4 = nn(specialPurposes);
        this.c = id;
        this.d = legitimateInterestConsent;
        this.f = nn(features);
        this.g = name == null ? "" : name;
        this.i = nn(purposes);
        this.k_3 = nn(specialFeatures);
        this.l = nn(dataCategories);
        this.p = policyUrl == null ? "" : policyUrl;
        this.v = dataRetention;
        this.w = nn(legitimateInterestPurposes);
    }

    private static List<IdAndName> nn(List<IdAndName> list) {
        return list == null ? Collections.<IdAndName>emptyList() : list;
    }

    public int getId() {
        return c;
    }

    public String getName() {
        return g;
    }

    public Boolean getConsent() {
        return a;
    }

    public Boolean getLegitimateInterestConsent() {
        return d;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TCFVendor)) return false;
        TCFVendor x = (TCFVendor) o;
        return Objects.equals(a, x.a) && b_4.equals(x.b_4) && c == x.c && Objects.equals(d, x.d) && f.equals(x.f)
                && g.equals(x.g) && i.equals(x.i) && k_3.equals(x.k_3) && l.equals(x.l) && p.equals(x.p)
                && Objects.equals(v, x.v) && w.equals(x.w);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b_4, c, d, f, g, i, k_3, l, p, v, w);
    }

    @Override
    public String toString() {
        return "TCFVendor(id=" + c + ", name=" + g + ", consent=" + a + ", legitimateInterestConsent=" + d + ")";
    }

    /** How long the vendor keeps data: a default ({@code a}) and per purpose / special purpose. */
    public static final class DataRetention {
        /** Default retention in days, or null. */
        public final Integer a;
        /** Retention per purpose. */
        public final RetentionPeriod b;
        /** Retention per special purpose. */
        public final RetentionPeriod c;

        public DataRetention(Integer stdRetention, RetentionPeriod purposes, RetentionPeriod specialPurposes) {
            this.a = stdRetention;
            this.b = purposes == null ? new RetentionPeriod(null) : purposes;
            this.c = specialPurposes == null ? new RetentionPeriod(null) : specialPurposes;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof DataRetention && Objects.equals(a, ((DataRetention) o).a)
                    && b.equals(((DataRetention) o).b) && c.equals(((DataRetention) o).c);
        }

        @Override
        public int hashCode() {
            return Objects.hash(a, b, c);
        }
    }
}
