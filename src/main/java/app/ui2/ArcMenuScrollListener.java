/*
 * Hides the arc menu when the list scrolls down and shows it again when it scrolls up, ignoring
 * vertical moves no larger than minScrollDelta. The paired menuShown and menuHidden flags on the
 * outer ArcMenu stop each animation from restarting on every scroll event.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import it.ixnenex.tdownloader.arcmenu.ArcLayout;
import it.ixnenex.tdownloader.arcmenu.ArcMenu;

public abstract class ArcMenuScrollListener extends RecyclerView.OnScrollListener {
    public int minScrollDelta;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Example: with minScrollDelta 5, a dy of 5 or -5 is ignored, while 6 hides the menu and
        // -6 shows it.
        if (Math.abs(dy) > minScrollDelta) {
            if (dy > 0) {
                // Works only for subclasses that are ArcMenu.MenuScrollListener, whose outer field
                // is the menu being controlled.
                ArcMenu outer = ((ArcMenu.MenuScrollListener)this).outer;
                if (outer.menuShown && !outer.menuHidden) {
                    outer.menuHidden = true;
                    outer.menuShown = false;
                    ArcLayout layout = outer.arcLayout;
                    // An open layout is collapsed before hiding. If the toggle was active, its
                    // view is hidden or its icon reset, unless the icon is locked.
                    if (layout.open) {
                        layout.collapse();
                        if (outer.toggleActive) {
                            outer.toggleActive = false;
                            boolean isMenuExpanded = outer.menuExpanded;
                            if (!isMenuExpanded && !outer.iconLocked) {
                                ViewAnimations.setVisible(outer.toggleView, false);
                            } else if (isMenuExpanded && !outer.iconLocked) {
                                outer.toggleIcon.setState(outer.toggleIconState, true);
                            }
                        }
                    }
                    outer.startAnimation(outer.hideAnimation);
                }
            } else {
                ArcMenu outer = ((ArcMenu.MenuScrollListener)this).outer;
                if (!outer.menuShown && outer.menuHidden) {
                    outer.menuHidden = false;
                    outer.menuShown = true;
                    outer.arcLayout.setExpandMenu(false);
                    outer.startAnimation(outer.showAnimation);
                }
            }
        }
    }
}
