package app.billing;

import android.content.Context;

import java.util.Date;

import app.prefs.PreferenceStore;
import clouddb.DbRef;
import database.Response2;
import io.reactivex.SingleEmitter;
import tree.DataSnapshot;

/**
 * Receives the device's node under surveyNoAdvStatus and completes the survey check with it. A
 * stored Boolean is taken as it is, any other stored value counts as done and a missing node as
 * not done. The result is kept as the local flag, so checks within the next day read it.
 */
public final class SurveyCheckListener implements DbRef.ValueListener {
   public final SurveyStatusManager manager;
   public final SingleEmitter emitter;
   // when the check started
   public final Date checkTime;

   public SurveyCheckListener(SurveyStatusManager manager, SingleEmitter emitter, Date checkTime) {
      this.manager = manager;
      this.emitter = emitter;
      this.checkTime = checkTime;
   }

   @Override
   public final void onDataChange(DataSnapshot snapshot) {
      Object value = snapshot == null || snapshot.value == null ? null : snapshot.value.getValue();
      Boolean done = value instanceof Boolean ? (Boolean) value : Boolean.valueOf(value != null);
      Context context = this.manager.context;
      PreferenceStore.getInstance(context, "tdownloader_preference").write(done, "tdownloader_survey_done_status_local");
      this.emitter.onSuccess(done);
   }

   /**
    * The local flag is left as it was.
    */
   @Override
   public final void onCancelled(Response2 error) {
      this.emitter.onError(error.getError());
   }
}
