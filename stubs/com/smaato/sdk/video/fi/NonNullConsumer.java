/** Stand-in for com.smaato.sdk.video.fi.NonNullConsumer (Smaato SDK functional interface); does nothing. */
package com.smaato.sdk.video.fi;

public interface NonNullConsumer<T> {

    void accept(T value);
}
