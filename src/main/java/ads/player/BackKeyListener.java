/*
 * Key listener that closes an end card when the back key is pressed. It hides the card, marks its
 * state hidden, then unloads it.
 */
package ads.player;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    public final EndCardCallback callback;

    public BackKeyListener(EndCardCallback callbacks) {
        callback = callbacks;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down half of a back press closes the card and is consumed. The key-up and
        // every other key return false, so normal key handling continues.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            EndCardCallback endCardCallback = callback;
            endCardCallback.endCard.setVisible(false);
            endCardCallback.endCard.setState("hidden");
            endCardCallback.endCard.unload2();
            return true;
        }
        return false;
    }
}
