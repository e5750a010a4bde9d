/**
 * Stand-in for the Usercentrics SDK instance (UsercentricsSDK, named app.consent.ConsentSdk here).
 * It holds the consent data and the consent manager it is started with, and opens the first
 * layer from them; until it is started it has neither, opens nothing, and no consent is granted.
 */
package app.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import consentsdk.UiHolderFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.DisplayMode;
import predefinedui.PredefinedUiHolder;
import ye.ConsentManager;

public final class ConsentSdk {
    private volatile CmpData cmpData;
    private volatile ConsentManager consentManager;

    ConsentSdk() {
    }

    /**
     * Makes the SDK ready with the loaded data and the manager that applies the user's choices;
     * may be called from any thread.
     */
    public void start(CmpData data, ConsentManager manager) {
        this.consentManager = manager;
        this.cmpData = data;
    }

    /** The consent configuration data; null until the SDK is started. */
    public CmpData getCmpData() {
        return cmpData;
    }

    /**
     * Opens the consent banner in the given display mode (null: the configured one): the UI data
     * built from the loaded data is handed to {@code onUiReady} on the main thread, which builds
     * the banner. Before the SDK is started there is no data, so nothing is shown and
     * {@code onUiReady} is not called.
     */
    @SuppressWarnings("unchecked")
    public void open(Context context, DisplayMode displayMode, Function1<?, Unit> onUiReady) {
        CmpData data = cmpData;
        if (data == null) {
            return;
        }
        PredefinedUiHolder holder = UiHolderFactory.create(data, consentManager, displayMode);
        new Handler(Looper.getMainLooper()).post(
                () -> ((Function1<PredefinedUiHolder, Unit>) onUiReady).invoke(holder));
    }
}
