/**
 * Stand-in for a consent SDK internal (location.LocationService): the source of the user's country
 * code and location; either may be null when not known.
 */
package location;

public interface LocationService {
    String countryCode();

    Object location();
}
