/*
 * Contract for an on/off flag that callers can both read and set.
 */
package app.consent2;

public interface Switchable {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
