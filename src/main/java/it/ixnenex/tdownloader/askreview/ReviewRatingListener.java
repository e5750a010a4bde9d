/*
 * Updates the ask-review screen when the user changes the rating bar. It stores the stars on the
 * controller, reveals the answer area, and chooses the follow-up text and buttons by whether the
 * rating is at least four.
 */
package it.ixnenex.tdownloader.askreview;

import android.view.View;
import android.widget.RatingBar;

import it.appideas.totaldownloader.R;

public final class ReviewRatingListener implements RatingBar.OnRatingBarChangeListener {
    public final AskReviewAppViewController controller;

    public ReviewRatingListener(final AskReviewAppViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onRatingChanged(final RatingBar ratingBar, final float v, final boolean fromUser) {
        final AskReviewAppViewController controller1 = this.controller;
        // Programmatic rating changes are ignored, so the controller's rating stays -1 until a
        // real user touch.
        if (fromUser) {
            controller1.rating = v;
            controller1.llAnswerData.setVisibility(View.VISIBLE);
            controller1.btnSendMailFeedback.setVisibility(View.VISIBLE);

            // For example, 4.0 or 5.0 shows the share and store buttons, while 3.5 hides them and
            // asks what is wrong.
            if (v >= 4.0f) {
                controller1.tvResponseFeedback.setText(R.string.thanks_for_feedback);
                controller1.btnShareFacebook.setVisibility(View.VISIBLE);
                controller1.btnVotePlaystore.setVisibility(View.VISIBLE);
            } else {
                controller1.tvResponseFeedback.setText(R.string.what_is_wrong_in_app_ask);
                // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not
                // shift between the two cases.
                controller1.btnShareFacebook.setVisibility(View.INVISIBLE);
                controller1.btnVotePlaystore.setVisibility(View.INVISIBLE);
            }
        }
    }
}
