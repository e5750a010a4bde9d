/*
 * Serializable record of whether a survey was completed and when. It is filled through the setters
 * after the empty constructor, or all at once through the two-argument constructor.
 */
package it.ixnenex.tdownloader.model;

import java.io.Serializable;

public class SurveyStatusCompleted implements Serializable {

    private boolean isCompleted;
    /**
     * Stores whatever long the caller passes. Nothing here reads a clock, so the unit is set by
     * the callers.
     */
    private long timeStampCompleted;

    public SurveyStatusCompleted(){

    }

    public long getTimeStampCompleted() {
        return timeStampCompleted;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setTimeStampCompleted(long timeStampCompleted) {
        this.timeStampCompleted = timeStampCompleted;
    }

    public SurveyStatusCompleted(boolean isCompleted, long timeStampCompleted) {
        this.isCompleted = isCompleted;
        this.timeStampCompleted = timeStampCompleted;
    }
}
