/** Stand-in for com.google.android.gms.internal.measurement.zzjj (Google Play services measurement internal, minified). */
package com.google.android.gms.internal.measurement;

public final class zzjj {

    private zzjj() {
    }

    /** Bytes taken by the value as a protobuf varint tag; same rule as CodedOutputStream. */
    public static int zzA(int value) {
        return com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(value);
    }
}
