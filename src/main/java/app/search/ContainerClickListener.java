/*
 * Click listener that only writes a debug log line and changes no state.
 */
package app.search;

import android.view.View;

import timber.log.Timber;

public final class ContainerClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        Timber.d("container clicked");
    }

}
