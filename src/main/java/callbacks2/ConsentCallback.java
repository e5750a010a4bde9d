/*
 * Callbacks for a consent UI: settings changes, vendor link updates, toggle state and pressed
 * consent buttons.
 */
package callbacks2;

import pf.ButtonType;

import app.model.SettingsType;
import app.model.PredefinedUILink;

public interface ConsentCallback {

    void onSettingsUpdate(SettingsType type);

    void onVendorsUpdate(PredefinedUILink link);

    void onToggle(boolean isChecked);

    void onConsentUpdate(ButtonType type);
}
