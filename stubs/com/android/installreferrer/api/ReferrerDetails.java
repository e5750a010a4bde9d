/** Stand-in for Play Install Referrer ReferrerDetails (not served on Maven Central): the referrer the store reported for this install. */
package com.android.installreferrer.api;

import android.os.Bundle;

public class ReferrerDetails {

    private final Bundle details;

    /** Details read from the bundle's "install_referrer" entry. */
    public ReferrerDetails(Bundle details) {
        this.details = details == null ? new Bundle() : new Bundle(details);
    }

    /** The referrer URL query string the install came with, or null. */
    public String getInstallReferrer() {
        return details.getString("install_referrer");
    }
}
