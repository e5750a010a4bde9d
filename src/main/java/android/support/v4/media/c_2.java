package android.support.v4.media;

import android.os.Bundle;

import com.usercentrics.sdk.Usercentrics;

import app.billing.ErrorCallback;
import app.billing.ReadyStatusCallback;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Code the minifier moved out of several app classes: small string and Bundle helpers shared by many
 * callers, and a kind-switched lambda. Kind 16 is the Single source that waits for the Usercentrics
 * SDK to be ready and emits its ready status (or its error).
 */
public final class c_2 implements SingleOnSubscribe {

    public final int kind;

    public c_2(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void subscribe(final SingleEmitter emitter) {
        switch (this.kind) {
            case 16:
                Usercentrics.isReady(new ReadyStatusCallback(emitter), new ErrorCallback(emitter));
                return;
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }

    /**
     * Starts the parameters of an analytics event. The tracker is only the receiver the event is
     * logged on afterwards; the returned Bundle is new and empty.
     */
    public static Bundle b(final Object tracker) {
        return new Bundle();
    }

    /** "prefix" + number + "suffix", with no separator added. */
    public static String g(final int number, final String prefix, final String suffix) {
        return prefix + number + suffix;
    }

    /** The two strings joined. */
    public static String i(final String prefix, final String value) {
        return prefix + value;
    }

    /**
     * Starts a message "label1 first label2 second label3"; the caller appends the last value and
     * calls toString.
     */
    public static StringBuilder n(final int first, final int second, final String label1, final String label2,
            final String label3) {
        StringBuilder builder = new StringBuilder(label1);
        builder.append(first);
        builder.append(label2);
        builder.append(second);
        builder.append(label3);
        return builder;
    }
}
