/**
 * Stand-in for Google Play services GoogleApiAvailability (not served on Maven Central). What the
 * app reaches through Play services in this build is served by the stand-ins beside this one, which
 * are always present, so {@link #isGooglePlayServicesAvailable(Context)} reports SUCCESS (0).
 * {@link #getErrorDialog(Activity, int, int)} still builds a real dialog for any other code.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class GoogleApiAvailability {

    /** Result codes, the values of ConnectionResult. */
    private static final int SUCCESS = 0;
    private static final int SERVICE_MISSING = 1;
    private static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    private static final int SERVICE_DISABLED = 3;
    private static final int SERVICE_INVALID = 9;

    private static final String SERVICES_PACKAGE = "com.google.android.gms";

    private static GoogleApiAvailability instance;

    GoogleApiAvailability() {
    }

    /** The one instance for the process. */
    public static synchronized GoogleApiAvailability getInstance() {
        if (instance == null) {
            instance = new GoogleApiAvailability();
        }
        return instance;
    }

    /** SUCCESS (0): the services this build uses are its local stand-ins. */
    public int isGooglePlayServicesAvailable(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        return SUCCESS;
    }

    /**
     * A dialog that explains the error code and, for codes the user can fix, offers to open the
     * services' store page (started for result with requestCode). Null for SUCCESS.
     */
    public Dialog getErrorDialog(final Activity activity, int errorCode, final int requestCode) {
        if (errorCode == SUCCESS) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage(messageFor(errorCode));
        if (isUserResolvable(errorCode)) {
            builder.setPositiveButton(errorCode == SERVICE_DISABLED ? "Enable" : "Get", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openStorePage(activity, requestCode);
                }
            });
            builder.setNegativeButton(android.R.string.cancel, null);
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        return builder.create();
    }

    private static boolean isUserResolvable(int errorCode) {
        return errorCode == SERVICE_MISSING || errorCode == SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == SERVICE_DISABLED || errorCode == SERVICE_INVALID;
    }

    private static String messageFor(int errorCode) {
        switch (errorCode) {
            case SERVICE_MISSING:
                return "This app won't run without Google Play services, which are missing from your device.";
            case SERVICE_VERSION_UPDATE_REQUIRED:
                return "This app won't run unless you update Google Play services.";
            case SERVICE_DISABLED:
                return "This app won't run unless you enable Google Play services.";
            case SERVICE_INVALID:
                return "Google Play services on this device is not valid; reinstall it.";
            default:
                return "Google Play services is not available (error " + errorCode + ").";
        }
    }

    private static void openStorePage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SERVICES_PACKAGE));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + SERVICES_PACKAGE));
            try {
                activity.startActivityForResult(web, requestCode);
            } catch (ActivityNotFoundException ignored) {
                // Nothing on this device can open the page; the dialog just closes.
            }
        }
    }
}
