package com.google.android.gms.cast;

/**
 * Stand-in for Google Cast ApplicationMetadata (not served on Maven Central): the id and name of
 * the receiver application running on a cast device.
 */
public final class ApplicationMetadata {
    private final String applicationId;
    private final String name;

    ApplicationMetadata(String applicationId, String name) {
        this.applicationId = applicationId;
        this.name = name;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "applicationId: " + applicationId + ", name: " + name;
    }
}
