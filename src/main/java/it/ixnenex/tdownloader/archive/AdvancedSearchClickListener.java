/*
 * Hides the soft keyboard and the advanced search panel of the ArchiveViewController it was built
 * with.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;

import app.prefs.KeyboardUtils;

public final class AdvancedSearchClickListener implements View.OnClickListener {

    public final ArchiveViewController c;

    public AdvancedSearchClickListener(ArchiveViewController controller) {
        c = controller;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(c.activity, c.contentView,false);
        c.llAdvancedSearch.setVisibility(View.GONE);
    }
}
