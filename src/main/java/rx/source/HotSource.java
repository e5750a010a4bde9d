/*
 * Config whose service factory sets optionEnabled and then builds a Google Drive service around
 * this same config object.
 */
package rx.source;

import cloud.AbstractCloudService;

import app.cloud.GoogleDriveCloudService;

public final class HotSource extends CloudServiceConfig {
    @Override
    public final AbstractCloudService createService() {
        this.optionEnabled = true;
        return new GoogleDriveCloudService(this);
    }
}
