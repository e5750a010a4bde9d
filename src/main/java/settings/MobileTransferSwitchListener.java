package settings;

import android.widget.CompoundButton;

import app.prefs.PreferenceStore;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.settings.SettingsViewController;

/**
 * Stores the "allow transfers on mobile data" switch of the settings screen under the same key
 * SettingsViewController.onAttach reads it from.
 */
public final class MobileTransferSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsViewController controller;

    public MobileTransferSwitchListener(SettingsViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceStore.getInstance(TDownloadedApplication.getInstance().getApplicationContext(), "tdownloader_preference")
                .put(isChecked, "allow_mobile_data_transfer");
    }
}
