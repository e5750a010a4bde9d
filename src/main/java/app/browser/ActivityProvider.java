/*
 * Supplies an Activity on request; TabManager reads it once when constructed.
 */
package app.browser;

import android.app.Activity;

public interface ActivityProvider {
    Activity getActivity();
}
