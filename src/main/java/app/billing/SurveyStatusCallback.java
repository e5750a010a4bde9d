/*
 * Completes a waiting Single when a database write finishes: an error goes to the emitter, while
 * success marks the survey done in local preferences and emits true.
 */
package app.billing;

import android.content.Context;

import com.google.firebase.database.DatabaseException;

import clouddb.DbRef;
import database.Response2;
import io.reactivex.SingleEmitter;
import app.prefs.PreferenceStore;

public final class SurveyStatusCallback implements DbRef.CompletionListener {
   public final SurveyStatusManager manager;
   public final SingleEmitter emitter;

   public SurveyStatusCallback(SurveyStatusManager manager, SingleEmitter emitter) {
      this.manager = manager;
      this.emitter = emitter;
   }

   @Override
   public final void onComplete(Response2 error) {
      SurveyStatusManager manager = this.manager;
      SingleEmitter emitter = this.emitter;
      if (error != null) {
         manager.getClass();
         DatabaseException exception = error.getError();
         emitter.onError(exception);
      } else {
         Context context = manager.context;
         // Zeroing the last-check time makes the next check in TaskCallback kind 0 see a gap of
         // more than a day, so it queries the remote status again.
         PreferenceStore.getInstance(context, "tdownloader_preference").write(new Long(0L), "tdownloader_last_check_survey");
         PreferenceStore store = PreferenceStore.getInstance(context, "tdownloader_preference");
         Boolean done = Boolean.TRUE;
         store.write(done, "tdownloader_survey_done_status_local");
         emitter.onSuccess(done);
      }

   }
}
