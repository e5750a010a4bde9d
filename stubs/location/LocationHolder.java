/**
 * Stand-in for a consent SDK internal (location.LocationHolder): holds the location service.
 */
package location;

public final class LocationHolder {
    public final LocationService service;

    public LocationHolder(LocationService service) {
        this.service = service;
    }
}
