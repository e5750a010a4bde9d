/*
 * Config whose service factory clears optionEnabled and then builds a Dropbox service around this
 * same config object.
 */
package rx.source;

import cloud.AbstractCloudService;

import app.cloud.DropBoxCloudService;

public final class ColdSource extends CloudServiceConfig {
    @Override
    public final AbstractCloudService createService() {
        this.optionEnabled = false;
        return new DropBoxCloudService(this);
    }
}
