package app.consent

import app.model.PredefinedUIDeviceStorageContent
import b8.CookiesDialogModel

/**
 * Content derived from the cookie dialog's model: its device storage entries, empty when the
 * storage information has none. [kind] is the branch number of the merged supplier this class
 * stands for; kind 5 (these entries) is the only one the app uses.
 */
class ModelContentInitializer(private val model: CookiesDialogModel, private val kind: Int) :
    () -> List<PredefinedUIDeviceStorageContent> {
    override fun invoke(): List<PredefinedUIDeviceStorageContent> =
        model.storageInformation.deviceStorage.orEmpty()
}
