package survey;

/**
 * Survey callback: the survey panel opened.
 */
public interface SessionListener {
    void onSurveyOpened();
}
