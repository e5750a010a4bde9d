/*
 * Immutable pair of a name and a boxed enabled flag, which may be null.
 */
package app.imageloader;

public final class ResultHolder {
    public final String name;
    public final Boolean enabled;

    public ResultHolder(String name, Boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
