package rx.source;

import cloud.AbstractCloudService;
import cloudapi.CloudSession;

/**
 * Builds the service of one cloud type around the session of an account. Set session before
 * calling createService.
 */
public abstract class CloudServiceConfig {

    public CloudSession session;

    /**
     * Set by the subclass just before it builds its service.
     */
    public boolean optionEnabled;

    /**
     * 1 gives the Dropbox config, 2 the OneDrive config and 3 the Google Drive config. Any other
     * type throws IllegalArgumentException.
     */
    public static CloudServiceConfig forType(int serviceType) {
        switch (serviceType) {
            case 1:
                return new ColdSource();
            case 2:
                return new HotReplaySource();
            case 3:
                return new HotSource();
            default:
                throw new IllegalArgumentException("unknown cloud service type " + serviceType);
        }
    }

    public abstract AbstractCloudService createService();
}
