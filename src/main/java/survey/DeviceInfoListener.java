package survey;

/**
 * Survey callback: the user did not qualify for the survey.
 */
public interface DeviceInfoListener {
    void onUserNotEligible();
}
