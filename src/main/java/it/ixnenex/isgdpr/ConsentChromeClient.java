package it.ixnenex.isgdpr;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import androidx.annotation.Nullable;

/**
 * {@link WebChromeClient} of the consent page: logs its console messages and supplies a blank video poster.
 */

public final class ConsentChromeClient extends WebChromeClient {

  @Nullable
  @Override
  public Bitmap getDefaultVideoPoster() {

    // With no default poster, it returns a 100x100 ARGB_8888 bitmap (40,000 bytes, fully
    // transparent) instead of null.
    if (super.getDefaultVideoPoster() == null) {
      return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    }
    else {
      return super.getDefaultVideoPoster();
    }
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage cm) {

    // Every message is logged, and the result of the default handling is returned.
    Log.d("gdpr", "console message: " + cm.message());
    return super.onConsoleMessage(cm);
  }
}
