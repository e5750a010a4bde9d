/* Stand-in for the Facebook SDK's InstrumentData (invented package instrument): one stored crash
   shield report. */
package instrument;

import java.io.File;

public final class ShieldReport {
    public static final Companion Companion = new Companion();

    public boolean isValid() {
        return false;
    }

    public static final class Companion {
        /** Reads a stored report; the stand-in reads an invalid one. */
        public ShieldReport load(File file) {
            return new ShieldReport();
        }
    }
}
