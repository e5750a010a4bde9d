/*
 * Forwards every click on its view to the given ArcMenu's toggle method.
 */
package app.ui2;

import android.view.View;

import it.ixnenex.tdownloader.arcmenu.ArcMenu;

public final class ArcMenuClickListener implements View.OnClickListener {
    public final ArcMenu menu;

    public ArcMenuClickListener(ArcMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        menu.toggle();
    }
}
