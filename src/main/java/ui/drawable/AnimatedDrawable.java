/*
 * Abstract animatable drawable that also reports readiness and accepts an integer position.
 */
package ui.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatedDrawable extends Drawable implements Animatable {
    public abstract boolean isReady();

    public abstract void setPosition(int position);
}
