/**
 * Stand-in for the consent SDK's holder of the loaded banner UI data (package predefinedui): what the
 * SDK hands to the banner builder once the configuration is loaded.
 */
package predefinedui;

import mf.UiHolder;

public final class PredefinedUiHolder {
    public final UiHolder uiHolder;
    /** The SDK services the banner shares; null when the SDK gave none. */
    public final UiDependencies dependencies;

    public PredefinedUiHolder(UiHolder uiHolder, UiDependencies dependencies) {
        this.uiHolder = uiHolder;
        this.dependencies = dependencies;
    }
}
