package com.flipboard.bottomsheet;

import android.view.View;

/**
 * Stand-in for Flipboard BottomSheet ViewTransformer (not served on Maven Central): lets a caller
 * of {@link BottomSheetLayout#showWithSheetView(View, ViewTransformer)} change the content view
 * and the dim level while the sheet moves.
 *
 * <p>Translations are counted in pixels from the bottom of the layout: 0 is hidden, the sheet's
 * height is fully shown.
 */
public interface ViewTransformer {

    /** Called on every sheet move; may change the content view (for example scale or fade it). */
    void transformView(float translation, float maxTranslation, float peekedTranslation,
                       BottomSheetLayout parent, View view);

    /** The alpha, 0 to 1, of the dim layer drawn over the content view at this translation. */
    float getDimAlpha(float translation, float maxTranslation, float peekedTranslation,
                      BottomSheetLayout parent, View view);
}
