package android.support.v4.app;

/**
 * Stand-in for the old Android support library Fragment (not served on Maven Central in a usable
 * form). It exists only so that Glide 3 links: Glide's public overloads name this type, so javac
 * needs it to resolve Glide.with(...) calls. Nothing in the app uses it; the app's fragments are
 * AndroidX ones.
 */
public class Fragment {
}
