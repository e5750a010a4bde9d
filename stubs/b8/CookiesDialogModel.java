/**
 * Stand-in for the consent SDK's cookie dialog model (package b8): a plain holder of what the
 * storage-information dialog shows. The caller fills every field before it builds the view.
 */
package b8;

import java.util.List;

import app.model.PredefinedUIDeviceStorageContent;
import app.model.PredefinedUIStorageInformationButtonInfo;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CookiesDialogModel {
    /** The label (dialog title), the url and the device storage entries. */
    public PredefinedUIStorageInformationButtonInfo storageInformation;
    /** Closes the dialog. */
    public Function0<Unit> dialogController;
    /** Content that does not depend on the model, built on first access. */
    public Lazy<Object> staticContent;
    /** The storage entries the dialog lists, built from the model on first access. */
    public Lazy<List<PredefinedUIDeviceStorageContent>> derivedContent;
}
