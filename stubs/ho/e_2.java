// Stand-in for kotlin-reflect's internal Name (minified ho.e_2): an identifier, or a special name.
package ho;

public final class e_2 {
    private final String value;
    /** Whether this is a special name (such as "<init>") rather than a plain identifier. */
    public final boolean b;

    private e_2(String value, boolean special) {
        this.value = value;
        this.b = special;
    }

    /** The identifier text. */
    public String f() {
        return value;
    }

    /** A plain identifier name. */
    public static e_2 h(String name) {
        return new e_2(name, false);
    }

    /** Whether the text can be a plain identifier: not empty, not special, no dots, slashes or angle brackets. */
    public static boolean i(String name) {
        if (name.isEmpty() || name.startsWith("<")) {
            return false;
        }
        for (int k = 0; k < name.length(); k++) {
            char c = name.charAt(k);
            if (c == '.' || c == '/' || c == '\\') {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof e_2 && ((e_2) o).b == b && ((e_2) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode() * 31 + (b ? 1 : 0);
    }

    @Override
    public String toString() {
        return value;
    }
}
