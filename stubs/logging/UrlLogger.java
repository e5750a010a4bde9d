/* Stand-in for the Facebook SDK's InstrumentUtility file writer (invented class in package
   logging). It writes nothing. */
package logging;

public final class UrlLogger {
    public static void write(String fileName, String content) {
    }
}
