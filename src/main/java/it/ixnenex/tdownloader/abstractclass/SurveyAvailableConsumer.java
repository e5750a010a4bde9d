/*
 * Shows the poll icon when the survey status stream reports a survey, and never hides it.
 */
package it.ixnenex.tdownloader.abstractclass;

import android.view.View;

import io.reactivex.functions.Consumer;

public final class SurveyAvailableConsumer implements Consumer {

    public final BaseMasterSectionMenuViewController controller;

    public SurveyAvailableConsumer(final BaseMasterSectionMenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object value) {
        String status = (String) value;
        // The status must equal "STATUS_SURVEY_AVAILABLE", ignoring case; any other status leaves
        // the icon as it is.
        if (status.equalsIgnoreCase("STATUS_SURVEY_AVAILABLE") && controller.ivPollReady != null) {
            controller.ivPollReady.setVisibility(View.VISIBLE);
        }
    }
}
