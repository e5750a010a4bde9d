// Stand-in for the minified ASCII case helpers ae.y_2 used to decapitalize derived property names.
package ae;

public final class y_2 {
    private y_2() {
    }

    /** Whether the character at index is an ASCII upper-case letter (false past the end). */
    public static boolean z(int index, String text) {
        if (index < 0 || index >= text.length()) {
            return false;
        }
        char c = text.charAt(index);
        return c >= 'A' && c <= 'Z';
    }

    /** The text with ASCII upper-case letters lowered; other characters stay. */
    public static String R(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int k = 0; k < text.length(); k++) {
            char c = text.charAt(k);
            out.append(c >= 'A' && c <= 'Z' ? (char) (c + ('a' - 'A')) : c);
        }
        return out.toString();
    }
}
