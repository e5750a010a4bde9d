package it.ixnenex.tdownloader.bookmarkbrowser;

import android.view.View;

/**
 * Setting any click listener makes the view clickable, so it absorbs the tap.
 */
public final class BookmarkRootClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        /*
         * Doesn't do anything but prevents the click to be propagated
         * */
    }
}
