/**
 * Stand-in for the consent SDK's toggle colours of the banner (package theme): a plain holder of
 * ARGB ints.
 */
package theme;

public final class ToggleColors {
    public final int inactiveTrack;
    public final int activeTrack;
    public final int inactiveThumb;
    public final int activeThumb;
    public final int disabledInactiveThumb;
    public final int disabledActiveThumb;

    public ToggleColors(int inactiveTrack, int activeTrack, int inactiveThumb, int activeThumb,
                        int disabledInactiveThumb, int disabledActiveThumb) {
        this.inactiveTrack = inactiveTrack;
        this.activeTrack = activeTrack;
        this.inactiveThumb = inactiveThumb;
        this.activeThumb = activeThumb;
        this.disabledInactiveThumb = disabledInactiveThumb;
        this.disabledActiveThumb = disabledActiveThumb;
    }
}
