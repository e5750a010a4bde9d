/**
 * Stand-in for the consent SDK's first layer view (layer.ConsentLayerView): the view the banner
 * host puts into its popup container. It keeps the theme, corner radius and layer controller it is
 * given and draws no content of its own.
 */
package layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

import callbacks2.LayerController;
import theme.Theme;

@SuppressLint("ViewConstructor")
public final class ConsentLayerView extends FrameLayout {
    public final Theme theme;
    public final float cornerRadius;
    public final LayerController controller;

    public ConsentLayerView(Context context, Theme theme, float cornerRadius, LayerController controller) {
        super(context);
        this.theme = theme;
        this.cornerRadius = cornerRadius;
        this.controller = controller;
    }
}
