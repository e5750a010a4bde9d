/*
 * Predicate over File objects that accepts a path ending in "m3u8" regardless of case; both kinds
 * run the same test.
 */
package it.ixnenex.tdownloader.archive;

import java.io.File;
import java.util.function.Predicate;

public final class M3u8FileFilter implements Predicate {
    public M3u8FileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object t) {
        // Only the suffix is checked, so "/a/LIST.M3U8" and "/a/xm3u8" both pass.
        switch (kind) {
            case 0:
                String s = ((File) t).getAbsolutePath()
                        .toLowerCase();
                return s.endsWith("m3u8");
            default:
                String s1 = ((File) t).getAbsolutePath()
                        .toLowerCase();
                return s1.endsWith("m3u8");
        }

    }

    public final int kind;
}
