/*
 * Shows or hides the drawer header from the billing Single's result, which comes in as a (value,
 * error) pair.
 */
package it.ixnenex.tdownloader.abstractclass;

import android.view.View;

import io.reactivex.functions.BiConsumer;

public final class HeaderVisibilityConsumer implements BiConsumer {

    public final BaseMasterSectionMenuViewController controller;

    public HeaderVisibilityConsumer(final BaseMasterSectionMenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object result, Object exception) {
        Boolean loadedProductDetails = (Boolean) result;
        try {
            if (controller.rlHeaderDrawer != null) {
                if (loadedProductDetails) {
                    controller.rlHeaderDrawer.setVisibility(View.GONE);
                } else {
                    controller.rlHeaderDrawer.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            if (controller.rlHeaderDrawer != null) {
                controller.rlHeaderDrawer.setVisibility(View.VISIBLE);
            }
        }
    }
}
