/* Stand-in for Firebase Crashlytics' StackTraceTrimmingStrategy (invented package trimming). */
package trimming;

public interface TrimmingStrategy {
    StackTraceElement[] trim(StackTraceElement[] elements);
}
