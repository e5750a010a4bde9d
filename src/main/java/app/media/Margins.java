/*
 * Provides an animatable Property that sets a view's top margin in pixels. The nested base class
 * writes the value into the view's margin layout params. TopMarginProperty supplies the matching
 * getter.
 */
package app.media;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

public final class Margins {
    public abstract static class MarginProperty<T> extends Property<View, T> {
        public MarginProperty(Class<T> type, String name) {
            super(type, name);
        }

        @Override
        public final void set(View object, T value) {
            // Whatever T is, the value is cast to Integer and always goes to the top margin, and
            // the view's layout params must be MarginLayoutParams.
            int margin = (Integer) value;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) object.getLayoutParams();
            layoutParams.topMargin = margin;
            object.setLayoutParams(layoutParams);
        }
    }

    /**
     * The top margin of the view in pixels.
     */
    public static final TopMarginProperty TOP_MARGIN = new TopMarginProperty(Integer.class, "topMargin");
}
