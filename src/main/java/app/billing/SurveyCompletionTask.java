package app.billing;

import android.provider.Settings;

import database.DatabaseClient;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Records a completed survey: sets this device's node (android_id) under surveyNoAdvStatus to true,
 * the node the daily survey check (TaskCallback kind 0, SurveyCheckListener) reads back.
 * SurveyStatusCallback then stores the local flag and emits true, or emits the database error.
 */
public final class SurveyCompletionTask implements SingleOnSubscribe {
   public final SurveyStatusManager manager;

   public SurveyCompletionTask(SurveyStatusManager manager) {
      this.manager = manager;
   }

   @Override
   public final void subscribe(SingleEmitter emitter) {
      String androidId = Settings.Secure.getString(this.manager.context.getContentResolver(), "android_id");
      DatabaseClient.getInstance().getReference().child("surveyNoAdvStatus").child(androidId)
            .setValue(Boolean.TRUE, new SurveyStatusCallback(this.manager, emitter));
   }
}
