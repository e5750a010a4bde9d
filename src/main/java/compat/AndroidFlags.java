/*
 * Returns a flag value read through a helper, but only on API level 30 and above. Older levels, or
 * any exception from the helper, yield 0.
 */
package compat;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.core.content.pm.h_2;

public final class AndroidFlags {
    @SuppressLint({"WrongConstant"})
    public static final int getFlags() {
        int flags = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                flags = h_2.c();
            } catch (Exception e) {
                // falls back to 0
            }
        }
        return flags;
    }
}
