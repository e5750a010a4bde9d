/** Stand-in for com.smaato.sdk.core.util.fi.BiConsumer (Smaato SDK functional interface). */
package com.smaato.sdk.core.util.fi;

public interface BiConsumer<T, U> {

    void accept(T first, U second);
}
