/*
 * A Callable for Rx chains whose target type depends on the mode: a ConsentManager2 for the
 * consent check, or a SettingsPresenter for the cleanup. The consent check returns a Single of
 * Boolean, so wrapping it in Single.defer reads the preference at subscription time. The cleanup
 * deletes the files directly inside call() and returns Boolean.TRUE.
 */
package app.billing;

import android.preference.PreferenceManager;
import android.util.Base64;

import com.iabtcf.exceptions.UnsupportedVersionException;

import it.ixnenex.tdownloader.TDownloadedApplication;

import app.consent.ErrorLogger;
import com.iabtcf.decoder.DecoderOption;
import com.iabtcf.decoder.TCString;
import com.iabtcf.utils.IntIterable;
import io.reactivex.Single;
import settings.SettingsPresenter;
import app.ads4.StartupState;
import app.prefs.AppUtils;

import java.io.File;
import java.util.AbstractCollection;
import java.util.EnumSet;
import java.util.concurrent.Callable;

// Mode 0 checks the stored TCF consent string; any other mode clears the download folders.
public final class TcfConsentTask implements Callable {
   public final int mode;
   public final Object target;

   public TcfConsentTask(final Object o, final int mode) {
      this.mode = mode;
      this.target = o;
   }

   @Override
   public final Object call() {
      switch (this.mode) {
         case 0: {
            ConsentManager2 manager = (ConsentManager2) this.target;
            // Reads the IAB TCF key IABTCF_TCString from the default SharedPreferences. A missing
            // value falls back to the empty string, which counts as no consent.
            String tcString = PreferenceManager.getDefaultSharedPreferences(manager.context).getString("IABTCF_TCString", "");
            Single result;
            if (tcString.isEmpty()) {
               result = Single.just(Boolean.FALSE);
            } else {
               // LAZY decodes fields only when read; versions other than 1 and 2 throw out of call().
               TCString consent = TCString.decode(tcString, DecoderOption.LAZY);
               // Trace: with purposes 1 to 9 consented but 10 missing, FALSE is returned at
               // purpose 10; with all ten present, TRUE is returned.
               int purpose = 1;

               // Only CMP id 45 can produce TRUE; any other id gives FALSE without reading the
               // purposes.
               if (consent.getCmpId() == 45) {
                  IntIterable purposeConsents = consent.getPurposesConsent();
                  // the first ten purposes must all be consented
                  for (; purpose <= 10; purpose++) {
                     // Purposes are numbered from 1.
                     if (!purposeConsents.contains(purpose)) {
                        return Single.just(Boolean.FALSE);
                     }
                  }
                  return Single.just(Boolean.TRUE);
               }
               result = Single.just(Boolean.FALSE);
            }
            return result;
         }
         default: {
            ((SettingsPresenter) this.target).getClass();
            // This first deletion has no guard, so an exception here propagates out of call()
            // before the other folders are tried.
            SettingsPresenter.deleteRecursively(new File(StartupState.getInstance().getStorageDirectory(), "TDownloader"));

            try {
               // getExternalFilesDir or the deletion may throw; such an error is reported, and
               // cleanup continues with the storage roots.
               File externalDir = new File(TDownloadedApplication.appContext.getExternalFilesDir(null), "TDownloader");
               SettingsPresenter.deleteRecursively(externalDir);
            } catch (Exception e) {
               ErrorLogger.report(e);
            }

            String[] storageRoots = AppUtils.getStorageRoots(TDownloadedApplication.getInstance().getApplicationContext());
            if (storageRoots.length > 0) {
               for (String root : storageRoots) {
                  // For the root "/storage/emulated/0" this builds
                  // "/storage/emulated/0/Android/data/<package>/files/TDownloader".
                  String path = root.concat("/Android/data/")
                        .concat(TDownloadedApplication.getInstance().getPackageName().concat("/files/"))
                        .concat("TDownloader");
                  SettingsPresenter.deleteRecursively(new File(path));
               }
            }

            // Returns TRUE whenever it gets here, whether or not each folder existed.
            return Boolean.TRUE;
         }
      }
   }
}
