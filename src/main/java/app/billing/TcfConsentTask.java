package app.billing;

import android.preference.PreferenceManager;
import android.util.Base64;

import com.iabtcf.exceptions.UnsupportedVersionException;

import it.ixnenex.tdownloader.TDownloadedApplication;

import app.consent.ErrorLogger;
import ca.TcfConsent;
import ca.TcfConsentV1;
import ca.TcfConsentV2;
import ca.TcfOption;
import da.BitStream;
import da.TcfSegmentType;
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
      // Mode 0 returns a Single of Boolean. Other modes return Boolean.TRUE directly.
      switch (this.mode) {
         case 0: {
            ConsentManager2 manager = (ConsentManager2) this.target;
            String tcString = PreferenceManager.getDefaultSharedPreferences(manager.context).getString("IABTCF_TCString", "");
            Single result;
            // A missing string reads as "" and counts as no consent.
            if (tcString.isEmpty()) {
               result = Single.just(Boolean.FALSE);
            } else {
               TcfOption[] options = new TcfOption[1];
               TcfOption lazyOption = options[0] = TcfOption.LAZY;
               AbstractCollection optionSet = EnumSet.noneOf(TcfOption.class);
               optionSet.add(options[0]);

               // The core string comes first, and any further '.'-separated parts are extra
               // segments.
               String[] partBits = tcString.split("\\.");
               // Flag 8 is Base64.URL_SAFE.
               byte[] decodedTC = Base64.decode(partBits[0], 8);
               final BitStream tcfStartbitStream = new BitStream(decodedTC);
               // Only versions 1 and 2 are handled. Any other version throws out of call().
               byte version = tcfStartbitStream.readByte(TcfSegmentType.CORE_VERSION.getOffset(tcfStartbitStream));
               int purpose = 1;
               TcfConsent consent;
               if (version != 1) {
                  if (version != 2) {
                     throw new UnsupportedVersionException(android.support.v4.media.c_2.g(version, "Version ",
                           "is unsupported yet"));
                  }
                  TcfConsentV2 consentV2;
                  // Without extra parts, the V2 consent is built with an empty segment array.
                  if (partBits.length > 1) {
                     BitStream[] segments = new BitStream[partBits.length - 1];
                     for (int i = 1; i < partBits.length; ++i) {
                        byte[] decodedPC = Base64.decode(partBits[i], 8);
                        segments[i - 1] = new BitStream(decodedPC);
                     }
                     consentV2 = new TcfConsentV2(tcfStartbitStream, segments);
                     consent = consentV2;
                  } else {
                     BitStream[] segments = new BitStream[0];
                     consentV2 = new TcfConsentV2(tcfStartbitStream, segments);
                     consent = consentV2;
                  }
                  if (!optionSet.contains(lazyOption)) {
                     consentV2.hashCode();
                  }
               } else {
                  consent = new TcfConsentV1(tcfStartbitStream);
               }

               // Only a consent whose identifier equals 45 can pass. Any other identifier yields
               // false.
               if (consent.getIdentifier() == 45) {
                  boolean[] purposeConsents = consent.getPurposeConsents();
                  // the first ten purposes must all be consented
                  for (; purpose <= 10; purpose++) {
                     // Purposes are 1-based and the array is 0-based: purpose 1 reads index 0, and
                     // purpose 10 reads index 9.
                     if (!purposeConsents[purpose - 1]) {
                        return Single.just(Boolean.FALSE);
                     }
                  }
                  return Single.just(Boolean.TRUE);
               }
               result = Single.just(Boolean.FALSE);
            }
            return result;
         }
         // Deletes "TDownloader" under the storage directory, under the external files dir, and
         // under each storage root's app files path.
         default: {
            ((SettingsPresenter) this.target).getClass();
            SettingsPresenter.deleteRecursively(new File(StartupState.getInstance().getStorageDirectory(), "TDownloader"));

            // A failure here is reported and does not stop the per-root deletions below.
            try {
               File externalDir = new File(TDownloadedApplication.appContext.getExternalFilesDir(null), "TDownloader");
               SettingsPresenter.deleteRecursively(externalDir);
            } catch (Exception e) {
               ErrorLogger.report(e);
            }

            String[] storageRoots = AppUtils.getStorageRoots(TDownloadedApplication.getInstance().getApplicationContext());
            if (storageRoots.length > 0) {
               for (String root : storageRoots) {
                  // For example, root "/storage/emulated/0" with package p gives
                  // "/storage/emulated/0/Android/data/p/files/TDownloader".
                  String path = root.concat("/Android/data/")
                        .concat(TDownloadedApplication.getInstance().getPackageName().concat("/files/"))
                        .concat("TDownloader");
                  SettingsPresenter.deleteRecursively(new File(path));
               }
            }

            // TRUE is returned regardless of what the deletions return.
            return Boolean.TRUE;
         }
      }
   }
}
