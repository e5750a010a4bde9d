package app.search;

import android.view.View;

import log.Logger2;

public final class ContainerClickListener2 implements View.OnClickListener {
   /**
    * Only logs the click; it triggers no action.
    */
   @Override
   public void onClick(View v) {
      Logger2.info("container clicked");
   }
}
