package com.usercentrics.sdk.services.tcf.interfaces;

import java.util.Objects;

/**
 * Stand-in for the Usercentrics SDK IdAndName (not served on Maven Central): a TCF item (purpose,
 * feature, data category, ...) reduced to its id ({@code a}) and name ({@code b}).
 */
public class IdAndName {

    public final int a;
    public final String b;

    public IdAndName(int id, String name) {
        this.a = id;
        this.b = name == null ? "" : name;
    }

    public int getId() {
        return a;
    }

    public String getName() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IdAndName && a == ((IdAndName) o).a && b.equals(((IdAndName) o).b);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }

    @Override
    public String toString() {
        return "IdAndName(id=" + a + ", name=" + b + ")";
    }
}
