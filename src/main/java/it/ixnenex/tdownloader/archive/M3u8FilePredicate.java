/*
 * Predicate that accepts a File whose lowercased absolute path ends with "m3u8", such as
 * "/a/Live.M3U8".
 */
package it.ixnenex.tdownloader.archive;

import java.io.File;
import java.util.function.Predicate;

public final class M3u8FilePredicate
        implements Predicate {

    @Override
    public final boolean test(Object t) {
        String lowerCase = ((File) t).getAbsolutePath().toLowerCase();
        return lowerCase.endsWith("m3u8");
    }
}
