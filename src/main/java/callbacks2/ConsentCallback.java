package callbacks2;

import consentdata.ConsentPayload;

import model.ConsentSettings;
import model.VendorListLink;

/**
 * Receives consent screen updates: settings, vendor list, toggle state and the consent payload.
 */
public interface ConsentCallback {

    void onSettingsUpdate(ConsentSettings settings);

    void onVendorsUpdate(VendorListLink vendorList);

    void onToggle(boolean isChecked);

    void onConsentUpdate(ConsentPayload consentString);
}
