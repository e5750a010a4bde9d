/*
 * Keeps the switch state in a plain public field that isEnabled reads and setEnabled overwrites.
 * The field starts false.
 */
package app.consent2;

public final class DefaultSwitchable implements Switchable {
    public boolean enabled;

    @Override // app.consent2.Switchable
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override // app.consent2.Switchable
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }
}
