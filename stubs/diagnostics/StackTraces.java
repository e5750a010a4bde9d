/* Stand-in for an ad SDK's stack trace helper (invented package diagnostics). */
package diagnostics;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackTraces {
    /** The throwable's stack trace as printed by printStackTrace. */
    public static String asText(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
