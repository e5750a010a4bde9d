package app.imageloader;

/**
 * What a completed survey is worth, as read from the survey JSON. Missing numbers arrive as -1
 * (the price as 0), missing texts as null.
 */
public final class RewardInfo {
    public final String surveyClass;
    public final String rewardName;
    public final int surveyPrice;
    public final int surveyIr;
    public final int surveyLoi;
    public final int rewardValue;

    public RewardInfo(String surveyClass, String rewardName, int surveyPrice, int surveyIr, int surveyLoi, int rewardValue) {
        this.surveyClass = surveyClass;
        this.rewardName = rewardName;
        this.surveyPrice = surveyPrice;
        this.surveyIr = surveyIr;
        this.surveyLoi = surveyLoi;
        this.rewardValue = rewardValue;
    }
}
