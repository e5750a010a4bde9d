/*
 * Holds a single shared Provider instance in a public static field.
 */
package customtabs;

public final class DefaultProvider implements Provider {

  public static final DefaultProvider instance = new DefaultProvider();
}
