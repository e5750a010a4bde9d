/*
 * Takes clicks on a container and only logs them at info level through Timber.
 */
package app.search;

import android.view.View;

import timber.log.Timber;

public final class ContainerClickListener2 implements View.OnClickListener {
   @Override
   public void onClick(View v) {
      Timber.i("container clicked");
   }
}
