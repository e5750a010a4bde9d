package app.ui.consent

import app.consent.ValueProvider as LayerValueProvider
import app.consent.layer.LayerViewModel
import app.model.SecondLayerSettings
import components.ButtonRow
import pf.ButtonType
import pn.ButtonLabels
import theme.Theme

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
        get() = parentViewModel.isToggleOn()

    override fun onTypeSelected(type: ButtonType) = parentViewModel.onButtonClick(type)

    override fun setExpanded(openLayer: Boolean) = parentViewModel.onToggleChanged(openLayer)
}

/**
 * What the second-layer footer state offers: its links, its button rows, whether the parent's
 * toggle is on, and the button and switch actions it hands on to the parent.
 */
interface SecondLayerActions {
    val termsUrl: String?
    val privacyUrl: String?
    val buttonRows: List<List<ButtonRow>>
    val isReady: Boolean

    fun onTypeSelected(type: ButtonType)

    fun setExpanded(openLayer: Boolean)
}
