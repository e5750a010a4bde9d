package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.consent.ErrorLogger;

/**
 * Opens the user's mail app with a support message. No recipient is filled in; the user picks it.
 */
public final class SupportMailer {
    private SupportMailer() {
    }

    /**
     * A device without a mail app only gets the failure reported.
     */
    public static void sendSupportMail(Activity activity, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            activity.startActivity(Intent.createChooser(intent, subject));
        } catch (ActivityNotFoundException e) {
            ErrorLogger.report(e);
        }
    }
}
