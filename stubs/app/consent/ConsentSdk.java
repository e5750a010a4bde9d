/**
 * Stand-in for the Usercentrics SDK instance (UsercentricsSDK, named app.consent.ConsentSdk here).
 * It holds no consent data and opens no consent UI, so consent is never granted through it.
 */
package app.consent;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.DisplayMode;

public final class ConsentSdk {
    ConsentSdk() {
    }

    /** The consent configuration data: none, as the stand-in SDK never initializes. */
    public CmpData getCmpData() {
        return null;
    }

    /**
     * Opens the consent banner in the given display mode (null: the configured one); the SDK hands the
     * loaded UI data to {@code onUiReady}, which builds the banner. The stand-in has loaded no
     * configuration, so there is no banner to build: nothing is shown and {@code onUiReady} is not called.
     */
    public void open(Context context, DisplayMode displayMode, Function1<?, Unit> onUiReady) {
    }
}
