/** Stand-in for com.smaato.sdk.video.fi.CheckedFunction (Smaato SDK functional interface); does nothing. */
package com.smaato.sdk.video.fi;

public interface CheckedFunction<T, R> {

    R apply(T value) throws Exception;
}
