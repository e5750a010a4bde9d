package survey;

/**
 * Survey callback: a survey became available for this user.
 */
public interface EventListener2 {
    void onSurveyReceived();
}
