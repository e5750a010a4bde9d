/*
 * Wraps a single Window in a final field.
 */
package app.ads4;

import android.view.Window;

public final class WindowHolder {
    public final Window window;

    public WindowHolder(Window window) {
        this.window = window;
    }
}
