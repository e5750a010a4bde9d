/*
 * Mutable validation outcome that starts valid with no error; markInvalid clears the flag and
 * stores the IronSourceError, which toString appends only when the result is invalid.
 */
package app.ads2;

import com.ironsource.mediationsdk.logger.IronSourceError;

public final class ValidationResult {
    public boolean valid = true;
    public IronSourceError error = null;

    public ValidationResult() {}

    public final void markInvalid(IronSourceError error) {
        this.valid = false;
        this.error = error;
    }

    @Override
    public String toString() {
        if (valid) return "valid:" + valid;
        return "valid:" + valid +
                ", IronSourceError:" + error;
    }
}
