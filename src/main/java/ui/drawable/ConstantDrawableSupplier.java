/*
 * Glide resource around one drawable; each get call returns a new Drawable from its constant
 * state, not the wrapped instance.
 */
package ui.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

public abstract class ConstantDrawableSupplier<T extends Drawable> implements Resource {
  public final T drawable;

  public ConstantDrawableSupplier(T drawable) {
    this.drawable = drawable;
  }

  @Override
  public final Object get() {
    return drawable.getConstantState().newDrawable();
  }
}
