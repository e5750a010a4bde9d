/*
 * Keeps the browser's tab count current. It calls the controller's refreshTabCount whenever the
 * observed RecyclerView adapter reports a full change, an insertion or a removal.
 */
package app.search;

import androidx.recyclerview.widget.RecyclerView;

import it.ixnenex.tdownloader.browser.BrowserViewController;

public final class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {

   public final BrowserViewController controller;

   public AdapterChangeObserver(BrowserViewController controller) {
      this.controller = controller;
   }

   /**
    * Positions and counts are ignored, so each handled event triggers the same refresh.
    */
   @Override
   public void onChanged() {
      this.controller.refreshTabCount();
   }

   @Override
   public void onItemRangeInserted(int positionStart, int itemCount) {
      this.controller.refreshTabCount();
   }

   @Override
   public void onItemRangeRemoved(int positionStart, int itemCount) {
      this.controller.refreshTabCount();
   }
}
