/**
 * Stand-in for the consent SDK's merged UI supplier lambda (one class, an int kind). Only the kind
 * its callers here use is known: 7, the anchor view of a {@link consent.ConsentOverlay}. The overlay
 * is shown over its activity's window content, so the anchor is that content root
 * (android.R.id.content); a context that is no activity has none, and null is returned.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import consent.ConsentOverlay;
import kotlin.jvm.functions.Function0;

public final class UiSupplier implements Function0<View> {
    private final Object source;
    private final int kind;

    public UiSupplier(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public View invoke() {
        Context context = ((ConsentOverlay) source).context;
        return context instanceof Activity
                ? ((Activity) context).findViewById(android.R.id.content)
                : null;
    }
}
