package app.ads4;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import app.billing.ReferralCreateCallback;
import app.billing.ReferralLinkBuilder;
import clouddb.DbRef;
import database.DatabaseClient;
import timber.log.Timber;

/**
 * Receives the deep link of the dynamic link that opened the app on its first launch
 * (ConsentAndReferralHandler). A link built by ReferralLinkBuilder.buildReferralLink carries the
 * inviting user's id as "invitedby"; that user's "user_referrals" node is then checked and this
 * install added to it through ReferralCreateCallback (which nothing else starts). No link, or a
 * link without "invitedby", does nothing.
 */
public final class InvitationLinkListener implements OnSuccessListener<Uri> {
    public final ReferralLinkBuilder referralLinkBuilder;

    public InvitationLinkListener(ReferralLinkBuilder referralLinkBuilder) {
        this.referralLinkBuilder = referralLinkBuilder;
    }

    @Override
    public final void onSuccess(Uri link) {
        if (link == null) {
            return;
        }
        String invitedBy = link.getQueryParameter("invitedby");
        Timber.d("REFERRAL CALL INVITED BY: " + invitedBy);
        if (invitedBy == null) {
            return;
        }
        DbRef reference = DatabaseClient.getInstance().getReference().child("user_referrals").child(invitedBy);
        reference.runTransaction(new ReferralCreateCallback(referralLinkBuilder, new boolean[]{false}, invitedBy, reference), false);
    }
}
