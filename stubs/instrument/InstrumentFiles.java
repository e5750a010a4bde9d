/* Stand-in for the Facebook SDK's InstrumentUtility (invented package instrument). There is no
   report directory. */
package instrument;

import java.io.File;

public final class InstrumentFiles {
    public static File getDirectory() {
        return null;
    }
}
