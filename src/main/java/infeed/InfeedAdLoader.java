/*
 * Binds a BaseAd to this loader and fetches its view, first initialising the ad with the stored
 * context unless it is locked.
 */
package infeed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.brandio.ads.exceptions.AdViewException;
import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.exceptions.DioSdkInternalException;

import ads.display.BaseAd;
import ads.html.AdCallbacks;

public final class InfeedAdLoader {

  public Context context;
  public BaseAd ad;
  public View view;

  /**
   * A null ad does nothing. A non-AdCallbacks ad throws before any field changes. Init or view
   * errors are only logged and leave view at its previous value.
   */
  public final void loadAd(BaseAd ad) throws DioSdkException {
    if (ad != null) {
      if (!(ad instanceof AdCallbacks)) {
        throw new DioSdkException("trying to load a non-infeed ad as infeed");
      }

      this.ad = ad;
      try {
        if (!this.ad.locked) {
          this.ad.init(context);
        }

        view = ((AdCallbacks) this.ad).getView();
      } catch (DioSdkInternalException e) {
        Log.e(InfeedAdLoader.class.getSimpleName(), e.getLocalizedMessage());
      } catch (AdViewException e) {
        Log.e(InfeedAdLoader.class.getSimpleName(), "Player is not defined");
      }
    }
  }
}
