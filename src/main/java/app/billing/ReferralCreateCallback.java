package app.billing;

import android.os.Bundle;
import android.provider.Settings;

import it.ixnenex.tdownloader.model.ReferralData;

import clouddb.DbRef;
import database.Interceptor2;
import database.Request2;
import database.Response2;
import tree.DbReference;
import dbevents.CallInfo;
import timber.log.Timber;
import mapping.JsonConverter;

/**
 * connectionAdded is a one-element array shared with the caller so the transaction can report what
 * it found.
 */
public final class ReferralCreateCallback implements Interceptor2.Callback2 {
   public final DbRef dbClient;
   public final String androidId;
   public final boolean[] connectionAdded;
   public final ReferralLinkBuilder referralManager;

   public ReferralCreateCallback(ReferralLinkBuilder referralManager, boolean[] connectionAdded, String androidId, DbRef dbClient) {
      this.referralManager = referralManager;
      this.connectionAdded = connectionAdded;
      this.androidId = androidId;
      this.dbClient = dbClient;
   }

   @Override
   public final void onComplete(Response2 error, CallInfo info) {
      Timber.d("REFERRAL CALL DB");
      boolean added = this.connectionAdded[0];
      ReferralLinkBuilder manager = this.referralManager;
      // When this install was not found under the referral, a second transaction adds the
      // connection. The analytics event is logged in every case, even when the first call
      // returned an error.
      if (!added) {
         manager.getClass();
         Timber.d("REFERRAL CALL ADD CONNECTION");
         boolean[] flags = new boolean[]{true};
         ReferralUploadInterceptor interceptor = new ReferralUploadInterceptor(manager, flags, this.androidId);
         this.dbClient.runTransaction(interceptor, false);
      }

      AnalyticsTracker tracker = AnalyticsTracker.getInstance(manager.context);
      Bundle bundle = android.support.v4.media.c_2.b(tracker);
      tracker.firebase.logEvent("new_referral_created", bundle);
   }

   @Override
   public final Interceptor2.Outcome intercept(Request2 request) {
      // The transaction reads the node and returns it unchanged, so it only detects whether this
      // install is already counted under the referral.
      ReferralData found = (ReferralData)JsonConverter.fromJson(ReferralData.class, ((DbReference)request.manager.a).child(request.path).getValue());
      String deviceId = Settings.Secure.getString(this.referralManager.context.getContentResolver(), Settings.Secure.ANDROID_ID);
      if (found != null && found.getUserInstalledUID() != null && found.getUserInstalledUID().containsKey(deviceId)) {
         this.connectionAdded[0] = true;
      }

      return Interceptor2.proceed(request);
   }
}
