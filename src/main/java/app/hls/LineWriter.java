package app.hls;

/**
 * Writes text lines to a string builder, advancing to a new line after each line.
 * Use the system line separator as the new line char.
 * For example, if the system line separator is set to "\r\n", then appendLine("Line1") will append: "Line1\r\n"
 * */
public final class LineWriter {

    /**
     * Reads the separator on every call, so the output depends on the platform the code runs on.
     */
    public static void appendLine(StringBuilder sb, String line)
    {
        sb.append(line);
        final String lineSeparator = System.getProperty("line.separator"); // e.g: \n,  \r\n etc
        sb.append(lineSeparator);
    }
}
