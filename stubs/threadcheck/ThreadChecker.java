/* Stand-in for the Facebook SDK's thread check settings (invented package threadcheck). */
package threadcheck;

public final class ThreadChecker {
    public static int level;
}
