package survey;

import app.imageloader.RewardInfo;

/**
 * Survey callback: the user finished the survey; info describes the reward earned.
 */
public interface CloseListener {
    void onSurveyCompleted(RewardInfo info);
}
