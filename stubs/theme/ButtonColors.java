/**
 * Stand-in for the consent SDK's button colours of the banner (package theme): a plain holder.
 */
package theme;

public final class ButtonColors {
    public final ButtonColor accept;
    public final ButtonColor deny;
    public final ButtonColor save;
    public final ButtonColor icon;
    public final ButtonColor primaryFont;

    public ButtonColors(ButtonColor accept, ButtonColor deny, ButtonColor save, ButtonColor icon,
                        ButtonColor primaryFont) {
        this.accept = accept;
        this.deny = deny;
        this.save = save;
        this.icon = icon;
        this.primaryFont = primaryFont;
    }
}
