package survey;

/**
 * Survey callback: no survey is available for this user.
 */
public interface FallbackListener {
    void onSurveyNotAvailable();
}
