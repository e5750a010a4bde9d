package survey;

/**
 * Survey callback: the user declined to take the survey.
 */
public interface RejectListener {
    void onUserRejected();
}
