/*
 * Click listener whose onClick ignores every tap.
 */
package ads.player;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
