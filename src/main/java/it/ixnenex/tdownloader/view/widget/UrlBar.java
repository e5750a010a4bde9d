package it.ixnenex.tdownloader.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The editable url field of the location bar. A back key pressed while the field has focus is
 * reported to the delegate instead of closing the screen.
 */
public class UrlBar extends AppCompatEditText {

    /**
     * Receives the url field's events.
     */
    public interface UrlBarDelegate {
        void backKeyPressed();
    }

    private UrlBarDelegate delegate;

    public UrlBar(Context context) {
        super(context);
    }

    public UrlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UrlBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(UrlBarDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The release of back is consumed so only the delegate reacts to it.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasFocus() && delegate != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                delegate.backKeyPressed();
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
