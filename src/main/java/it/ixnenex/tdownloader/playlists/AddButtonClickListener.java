/*
 * Closes the floating action menu of one of two controllers as soon as the button is clicked, and
 * posts a follow-up task on the clicked view to run 350 ms later; the variant passed to the
 * constructor picks the controller type.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.View;

import it.ixnenex.tdownloader.abstractclass.BaseController;

public final class AddButtonClickListener implements View.OnClickListener {
    public final BaseController controller;
    public final int variant;

    public AddButtonClickListener(BaseController controller, int variant) {
        super();
        this.variant = variant;
        this.controller=controller;
    }

    @Override
    public final void onClick(View it) {
        // Variant 0 casts the controller to PlayListCatalogDetailsTrackController and any other
        // value casts it to SelectAccountCloudPickTracksController, so a mismatched pair throws
        // ClassCastException.
        switch(variant){
            case 0:
                PlayListCatalogDetailsTrackController controller = (PlayListCatalogDetailsTrackController) this.controller;
                // The follow-up task runs 350 ms after the click on the clicked view, while
                // close(false) on the button runs at once.
                it.postDelayed(new com.vungle.ads.e_2(controller, 29), 350L);
                controller.fabAddTracks. close(false);
                break;
            default:
                SelectAccountCloudPickTracksController controller2 = (SelectAccountCloudPickTracksController) this.controller;
                it.postDelayed(new com.vungle.ads.i(controller2, 23), 350L);
                controller2.fabAddCloud. close(false);
                break;
        }
    }
}
