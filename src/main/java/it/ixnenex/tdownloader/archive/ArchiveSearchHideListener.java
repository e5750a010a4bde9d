/*
 * Click handler that hides the soft keyboard for the inner-folder controller's root view and then
 * hides the advanced search panel.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

import app.prefs.KeyboardUtils;

/**
 * Listener che chiude la tastiera e nasconde il pannello di ricerca
 * avanzata della cartella interna dell'archivio.
 */
public final class ArchiveSearchHideListener implements View.OnClickListener {
    public final ArchiveInnerFolderViewController controller;

    public ArchiveSearchHideListener(ArchiveInnerFolderViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        ArchiveInnerFolderViewController controller = this.controller;
        View rootView = controller.rootView;
        KeyboardUtils.setKeyboardVisible(controller.context, rootView, false);
        View llAdvancedSearch = controller.llAdvancedSearch;
        // The panel may be null; in that case only the keyboard is hidden.
        if (llAdvancedSearch != null) {
            llAdvancedSearch.setVisibility(8);
        }

    }
}
