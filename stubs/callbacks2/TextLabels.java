/**
 * Stand-in for the first layer's accessibility text holder (callbacks2.TextLabels): holds the
 * label chosen from the header settings.
 */
package callbacks2;

public final class TextLabels {
    public final String label;

    public TextLabels(String label) {
        this.label = label;
    }
}
