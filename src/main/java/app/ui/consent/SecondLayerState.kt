package app.ui.consent

import app.consent.LayerValueProvider
import app.consent.layer.LayerViewModel
import app.model.SecondLayerSettings
import components.ButtonRow
import components.ButtonType
import labels.ButtonLabels
import styles.Theme

/**
 * Holds second-layer settings. Readiness, type selection and expansion are delegated to
 * parentViewModel.
 */
class SecondLayerState(
    val settings: SecondLayerSettings,
    val expandable: Boolean,
    val buttonLabels: ButtonLabels,
    val theme: Theme,
    val parentViewModel: LayerViewModel,
) : SecondLayerActions {
    override val termsUrl: String?
        get() = settings.terms?.label

    override val privacyUrl: String?
        get() = settings.privacy?.label

    /**
     * Built once, on first access. privacyUrl and titleText are read only then, so later changes
     * do not rebuild the rows.
     */
    override val buttonRows: List<List<ButtonRow>> by lazy {
        ButtonRow.buildRows(privacyUrl != null, null, titleText as List<*>, theme, buttonLabels)
    }

    /**
     * Computed lazily by LayerValueProvider kind 2. buttonRows casts this value to a List.
     */
    val titleText by lazy(LayerValueProvider(this, 2))

    override val isReady: Boolean
        get() = parentViewModel.isReady()

    override fun onTypeSelected(type: ButtonType) = parentViewModel.onTypeSelected(type)

    override fun setExpanded(openLayer: Boolean) = parentViewModel.setExpanded(openLayer)
}
