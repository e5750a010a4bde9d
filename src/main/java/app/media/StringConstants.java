/*
 * Holds two mutable static string fields, both starting as null.
 */
package app.media;

public final class StringConstants {
    public static String firstString;

    public static String secondString;
}
