/** Stand-in for com.smaato.sdk.video.fi.NonNullConsumerUtils (Smaato SDK consumer helpers); does nothing. */
package com.smaato.sdk.video.fi;

public final class NonNullConsumerUtils {

    private NonNullConsumerUtils() {
    }

    public static void a(NonNullConsumer first, NonNullConsumer second, Object value) { }
}
