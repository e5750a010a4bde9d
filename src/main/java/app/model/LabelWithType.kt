/*
 * TextToken carrying a label plus a MraidBridge type and FolderPresenter customization.
 */
package app.model

import common.TextToken

internal class LabelWithType(
    label: String,
    val type: MraidBridge,
    val customization: FolderPresenter
) : TextToken(label)
