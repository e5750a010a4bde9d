package com.usercentrics.tcf.core.model.gvl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Usercentrics TCF RetentionPeriod (not served on Maven Central): how many days
 * a vendor keeps data, by purpose id ({@code a}); an id that is missing has no declared period.
 */
public class RetentionPeriod {

    /** Days of retention by purpose (or special purpose) id. */
    public final Map<Integer, Integer> a;

    public RetentionPeriod(Map<Integer, Integer> idAndPeriod) {
        this.a = idAndPeriod == null ? Collections.<Integer, Integer>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(idAndPeriod));
    }

    public Map<Integer, Integer> getIdAndPeriod() {
        return a;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RetentionPeriod && a.equals(((RetentionPeriod) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return "RetentionPeriod(idAndPeriod=" + a + ")";
    }
}
