/**
 * Stand-in for kotlin-reflect's internal simple name (Name), named naming.Identifier here: holds
 * one identifier string.
 */
package naming;

public final class Identifier {
    public final String value;

    private Identifier(String value) {
        this.value = value;
    }

    public static Identifier of(String value) {
        return new Identifier(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Identifier && ((Identifier) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
