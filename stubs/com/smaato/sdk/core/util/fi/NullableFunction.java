/** Stand-in for com.smaato.sdk.core.util.fi.NullableFunction (Smaato SDK functional interface). */
package com.smaato.sdk.core.util.fi;

public interface NullableFunction<T, R> {

    R apply(T value);
}
