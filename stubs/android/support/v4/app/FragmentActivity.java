package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the old Android support library FragmentActivity (not served on Maven Central in a
 * usable form). It exists only so that Glide 3 links: Glide's public overloads name this type, so
 * javac needs it to resolve Glide.with(...) calls, and Glide's RequestManagerRetriever tests
 * {@code instanceof FragmentActivity} at run time. Nothing in the app uses it; the app's
 * activities are AndroidX ones, which Glide treats as plain activities.
 */
public class FragmentActivity extends Activity {
}
