/*
 * Takes in a UsercentricsLocation and hands out location data as LocationData.
 */
package app.location;

import com.usercentrics.sdk.v2.location.data.LocationData;
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation;

public interface LocationSource {

	void receiveLocation(UsercentricsLocation location);

	LocationData getLocationData();

}
