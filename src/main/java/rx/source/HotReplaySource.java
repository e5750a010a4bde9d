/*
 * Config whose service factory sets optionEnabled and then builds a OneDrive service around this
 * same config object.
 */
package rx.source;

import cloud.AbstractCloudService;

import app.cloud.OneDriveCloudService;

public final class HotReplaySource extends CloudServiceConfig {
    @Override
    public final AbstractCloudService createService() {
        this.optionEnabled = true;
        return new OneDriveCloudService(this);
    }
}
