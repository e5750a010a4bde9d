package app.search;

import android.view.View;

import app.logging.Logger2;

/**
 * Only logs a debug line; the click has no other effect.
 */
public final class ContainerClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        Logger2.debug("container clicked");
    }

}
