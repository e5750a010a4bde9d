package consent

/**
 * Holder for data which determines the initial tab and the initial CCPA toggle value when the
 * popup is shown.
 *
 * @property tabIndex index of the tab to be opened initially
 * @property ccpaToggleValue initial toggle value
 */
data class SecondLayerInitialState(
    @JvmField val ccpaToggleValue: Boolean? = null,
    @JvmField val tabIndex: Int? = null
)
