/**
 * Stand-in for a Facebook SDK in-app billing feature check (minified x_2, invented package
 * app.analytics2); the feature is never available.
 */
package app.analytics2;

public class x_2 {

    public static final x_2 a = new x_2();
    public static final Flag h = new Flag();

    /** Loads the check; does nothing here. */
    public void d() {
    }

    public static class Flag {
        public boolean a() {
            return false;
        }
    }
}
