/* Stand-in for the Facebook SDK's crash shield switch (invented package instrument). */
package instrument;

public final class ShieldSettings {
    public static boolean enabled;
}
