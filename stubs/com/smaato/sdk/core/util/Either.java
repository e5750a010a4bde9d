/** Stand-in for com.smaato.sdk.core.util.Either (Smaato SDK either-value); does nothing. */
package com.smaato.sdk.core.util;

public final class Either<L, R> {
}
