package naming;

/**
 * Makes a file name safe to upload: characters that file systems and cloud services refuse in a
 * name (path separators, control characters and : * ? " < > |) become '_'.
 */
public final class NameSanitizer {
    private NameSanitizer() {
    }

    public static String sanitize(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
    }
}
