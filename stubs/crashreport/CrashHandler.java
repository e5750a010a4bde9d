/* Stand-in for the Facebook SDK's crash handler (invented package crashreport). It records nothing
   and hands every uncaught exception to the handler it replaced. */
package crashreport;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final Object lock = new Object();
    public static CrashHandler instance;
    public static final Companion Companion = new Companion();

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }

    public static final class Companion {
        /** Sends stored crash reports; the stand-in stores none. */
        public void sendReports() {
        }
    }
}
