// Stand-in for logging2.ensureNotOnMainThread (consent SDK thread guard, minified package): storage reads that block must not run on the main thread.
package logging2

import android.os.Looper

fun ensureNotOnMainThread() {
    check(Looper.myLooper() != Looper.getMainLooper()) { "This storage call must not run on the main thread" }
}
