/*
 * Keeps the app-wide survey state in a lazily created singleton: survey callbacks update the
 * latest status string and push each change through a PublishSubject. TaskCallback kind 24 matches
 * these status strings to show dialogs or toggle options. A completed survey also starts a
 * background Single whose result goes to a MultiTaskHandler with the reward info.
 */
package app.billing;

import android.content.Context;

import it.ixnenex.tdownloader.TDownloadedApplication;

import app.dispatch.MultiTaskHandler;
import io.reactivex.Single;
import app.imageloader.RewardInfo;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import survey.CloseListener;
import survey.DeviceInfoListener;
import survey.EventListener2;
import survey.FallbackListener;
import survey.RejectListener;
import survey.SessionListener;
import survey.SurveyEventSink;
import app.prefs.AppExecutor;

public final class SurveyStatusManager implements EventListener2, FallbackListener, CloseListener, SessionListener, DeviceInfoListener, SurveyEventSink, RejectListener {
   public static SurveyStatusManager instance;
   public Context context;
   public boolean surveyAvailable;
   public PublishSubject<String> statusSubject;
   public String status;

   public static SurveyStatusManager getInstance() {
      // The first call builds the instance with status set to not available and surveyAvailable
      // false until a callback changes them.
      if (instance == null) {
         SurveyStatusManager manager = new SurveyStatusManager();
         manager.statusSubject = PublishSubject.create();
         manager.status = "STATUS_SURVEY_NOT_AVAILABLE";
         manager.context = TDownloadedApplication.appContext;
         instance = manager;
      }

      return instance;
   }

   @Override
   public final void onUserRejected() {
      // The subject is notified before status changes, so code that reads status inside onNext
      // still sees the previous value; a rejection leaves surveyAvailable as it was.
      this.statusSubject.onNext("STATUS_SURVEY_USER_REJECT_SURVEY");
      this.status = "STATUS_SURVEY_USER_REJECT_SURVEY";
   }

   @Override
   public final void onUserNotEligible() {
      this.surveyAvailable = false;
      // This exact spelling must match the string that TaskCallback kind 24 compares against.
      this.statusSubject.onNext("STATUS_SURVEY_USER_NOT_ELIGIBILE");
      this.status = "STATUS_SURVEY_USER_NOT_ELIGIBILE";
   }

   @Override
   public final void onSurveyOpened() {
   }

   @Override
   public final void onSurveyNotAvailable() {
      this.surveyAvailable = false;
      this.statusSubject.onNext("STATUS_SURVEY_NOT_AVAILABLE");
      this.status = "STATUS_SURVEY_NOT_AVAILABLE";
   }

   @Override
   public final void onSurveyCompleted(RewardInfo info) {
      this.statusSubject.onNext("STATUS_SURVEY_COMPLETED");
      this.status = "STATUS_SURVEY_COMPLETED";
      // The task runs when the Single is subscribed, on the io scheduler; MultiTaskHandler kind 5
      // receives its outcome along with the reward info.
      SurveyCompletionTask task = new SurveyCompletionTask(this);
      Single single = Single.create(task);
      AppExecutor executor = AppExecutor.getInstance();
      executor.getClass();
      single.subscribeOn(Schedulers.io()).subscribe(new MultiTaskHandler(5, this, info));
   }

   @Override
   public final void onSurveyReceived() {
      this.surveyAvailable = true;
      this.statusSubject.onNext("STATUS_SURVEY_AVAILABLE");
      this.status = "STATUS_SURVEY_AVAILABLE";
   }
}
