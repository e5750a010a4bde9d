/**
 * Stand-in for orientation.OrientationHelper (an ad SDK's screen-orientation check, invented
 * package): only the member the app names; it allows nothing.
 */
package orientation;

import android.app.Activity;

public class OrientationHelper {

    public static boolean checkOrientation(Activity activity, Object callback) {
        return false;
    }
}
