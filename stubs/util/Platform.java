/**
 * Stand-in for ExoPlayer's platform constants (util.Platform) (a minified ExoPlayer lambda whose real target is private to the library): only the members the app names, each doing nothing.
 */
package util;

public class Platform {
    public static final int SDK_VERSION = android.os.Build.VERSION.SDK_INT;
}
