/* Stand-in for Firebase Crashlytics' MiddleOutStrategy (invented package trimming). The stand-in
   cuts nothing: the trace is returned as it is. */
package trimming;

public class MiddleTrimmer implements TrimmingStrategy {
    @Override
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        return elements;
    }
}
