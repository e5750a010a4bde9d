package widgets;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.EditText;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

/**
 * Tints an input field in a dialog's accent colour: the underline, the text selection and, where
 * the platform allows it, the cursor.
 */
public final class ViewTint {

    public static void tint(EditText editText, int color) {
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(color));
        // The selection is drawn with the same colour at about 40% opacity, so the text stays
        // readable under it.
        editText.setHighlightColor(Color.argb(0x66, Color.red(color), Color.green(color), Color.blue(color)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable cursor = editText.getTextCursorDrawable();
            if (cursor != null) {
                Drawable tinted = DrawableCompat.wrap(cursor.mutate());
                DrawableCompat.setTint(tinted, color);
                editText.setTextCursorDrawable(tinted);
            }
        }
    }
}
