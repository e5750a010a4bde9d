/**
 * Stand-in for kotlin-reflect's internal string constant value (StringValue), named
 * constants.StringConstant here: holds the string.
 */
package constants;

public final class StringConstant {
    public final String value;

    public StringConstant(String value) {
        this.value = value;
    }
}
