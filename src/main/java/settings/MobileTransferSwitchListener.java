package settings;

import android.widget.CompoundButton;

import app.prefs.PreferenceStore;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.settings.SettingsViewController;
import it.ixnenex.transfermanager.TransferManager;

/**
 * Stores the "allow transfers on mobile data" switch of the settings screen under the same key
 * SettingsViewController.onAttach reads it from, and hands it to the transfer engines (browser
 * downloads, cloud downloads, uploads), which store it under their own keys and obey it.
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
        TDownloadedApplication app = TDownloadedApplication.getInstance();
        TransferManager[] engines = {app.httpTransferManager,
                app.cloudManager == null ? null : app.cloudManager.transferManager,
                app.cloudManager == null ? null : app.cloudManager.resolutionTransferManager};
        for (TransferManager engine : engines) {
            if (engine != null) {
                engine.setAllowTransferInMetered(isChecked);
            }
        }
    }
}
