/** Stand-in for com.smaato.sdk.core.util.fi.Consumer (Smaato SDK functional interface). */
package com.smaato.sdk.core.util.fi;

public interface Consumer<T> {

    void accept(T value);
}
