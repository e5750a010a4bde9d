/**
 * Stand-in for a consent SDK internal (locationdata.LocationResult): a country code together with
 * the location it was read with.
 */
package locationdata;

public final class LocationResult {
    public final String countryCode;
    public final Object location;

    public LocationResult(String countryCode, Object location) {
        this.countryCode = countryCode;
        this.location = location;
    }
}
