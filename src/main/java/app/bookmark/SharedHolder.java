/*
 * Holds one static, mutable SharedHolder reference; no code here sets it.
 */
package app.bookmark;

public final class SharedHolder {
    public static SharedHolder instance;
}
