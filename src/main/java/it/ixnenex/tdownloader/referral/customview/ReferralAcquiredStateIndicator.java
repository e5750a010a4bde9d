/*
 * A RelativeLayout that inflates its own layout and shows one numbered slot in a row of referral
 * indicators. It switches between an acquired look (logo and check mark) and a not-acquired look
 * (the index number). The constructor inflates and then binds, so updateAcquiredState may be
 * called once construction is done.
 */
package it.ixnenex.tdownloader.referral.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.appideas.totaldownloader.R;

public class ReferralAcquiredStateIndicator extends RelativeLayout {


    @BindView(R.id.iv_logo_app_acquired)
    ImageView ivLogoAppAcquired;
    @BindView(R.id.iv_referral_check)
    AppCompatImageView ivReferralCheck;
    @BindView(R.id.tv_index_not_acquired)
    TextView tvIndexNotAcquired;

    public ReferralAcquiredStateIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true places the inflated children directly under this view, which is why
        // ButterKnife.bind(this) can find their ids; binding must come after this inflate.
        inflater.inflate(R.layout.referral_acquired_state_indicator_layout, this, true);
        ButterKnife.bind(this);
    }

    public final void updateAcquiredState(int index, boolean isacquired) {

        if (isacquired){
            ivLogoAppAcquired.setVisibility(VISIBLE);
            ivReferralCheck.setVisibility(VISIBLE);
            tvIndexNotAcquired.setVisibility(GONE);
        }else {

            // INVISIBLE rather than GONE keeps the icons' space in the layout, so the slot keeps
            // its size when only the number shows.
            ivLogoAppAcquired.setVisibility(INVISIBLE);
            ivReferralCheck.setVisibility(INVISIBLE);
            tvIndexNotAcquired.setVisibility(VISIBLE);
        }
        // The number is set in both branches; index 3 gives the text "3", which stays hidden while
        // the slot is acquired.
        tvIndexNotAcquired.setText(String.valueOf(index));
    }
}
