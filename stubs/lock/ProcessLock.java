/**
 * Stand-in for a Firebase Installations cross-process lock (lock.ProcessLock) (ad SDK internal, not served on Maven Central): only the members the app names, each doing nothing.
 * acquire returns no lock.
 */
package lock;

import android.content.Context;

public class ProcessLock {

    public static ProcessLock acquire(Context context) {
        return null;
    }

    public void release() {
    }
}
