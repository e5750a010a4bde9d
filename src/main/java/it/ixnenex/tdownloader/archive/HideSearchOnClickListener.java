/*
 * Click handler that closes the soft keyboard for the folder screen's root view and hides the
 * advanced search panel.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

import app.prefs.KeyboardUtils;

public final class HideSearchOnClickListener implements View.OnClickListener {

    public final ArchiveCloudFolderViewController controller;

    public HideSearchOnClickListener(ArchiveCloudFolderViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        ArchiveCloudFolderViewController c = controller;
        KeyboardUtils.hideKeyboard(c.context, c.rootView, false);
        // The panel reference can be null; it is hidden only when set.
        if (c.llAdvancedSearch != null) c.llAdvancedSearch.setVisibility(View.GONE);
    }
}
