/*
 * Reads a view's top margin from its MarginLayoutParams, completing the animatable Property whose
 * setter the base class supplies.
 */
package app.media;

import android.view.View;
import android.view.ViewGroup;

public final class TopMarginProperty extends Margins.MarginProperty<Integer> {
    public TopMarginProperty(Class<Integer> type, String name) {
        super(type, name);
    }

    @Override
    public final Integer get(View object) {
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)object.getLayoutParams();
        return layoutParams.topMargin;
    }
}
