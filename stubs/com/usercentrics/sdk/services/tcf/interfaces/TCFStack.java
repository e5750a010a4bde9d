package com.usercentrics.sdk.services.tcf.interfaces;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the Usercentrics SDK TCFStack (not served on Maven Central): an IAB TCF stack,
 * a named group of purposes ({@code d}) and special features ({@code e}).
 */
public class TCFStack {

    /** The description. */
    public final String a;
    /** The stack id. */
    public final int b;
    /** The name. */
    public final String c;
    /** Ids of the purposes in the stack. */
    public final List<Integer> d;
    /** Ids of the special features in the stack. */
    public final List<Integer> e;

    public TCFStack(String description, int id, String name, List<Integer> purposeIds,
            List<Integer> specialFeatureIds) {
        this.a = description == null ? "" : description;
        this.b = id;
        this.c = name == null ? "" : name;
        this.d = purposeIds == null ? Collections.<Integer>emptyList() : purposeIds;
        this.e = specialFeatureIds == null ? Collections.<Integer>emptyList() : specialFeatureIds;
    }

    public int getId() {
        return b;
    }

    public String getName() {
        return c;
    }

    public List<Integer> getPurposeIds() {
        return d;
    }

    public List<Integer> getSpecialFeatureIds() {
        return e;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TCFStack)) return false;
        TCFStack other = (TCFStack) o;
        return a.equals(other.a) && b == other.b && c.equals(other.c) && d.equals(other.d) && e.equals(other.e);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e);
    }

    @Override
    public String toString() {
        return "TCFStack(id=" + b + ", name=" + c + ", purposeIds=" + d + ", specialFeatureIds=" + e + ")";
    }
}
