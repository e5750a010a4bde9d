/**
 * Stand-in for factory.Instances (an ad SDK internal holder of small instance classes, minified): only
 * the fallback instance type that is created.
 */
package factory;

public final class Instances {

    private Instances() {
    }

    /** An empty instance; it carries no state. */
    public static final class Fallback {
    }
}
