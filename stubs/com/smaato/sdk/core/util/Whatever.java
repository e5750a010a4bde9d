/** Stand-in for com.smaato.sdk.core.util.Whatever (Smaato SDK unit value). */
package com.smaato.sdk.core.util;

public final class Whatever {

    public static final Whatever INSTANCE = new Whatever();

    private Whatever() {
    }
}
