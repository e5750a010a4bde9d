/*
 * Pairs a TCF special feature with its checkbox checked state.
 */
package app.consent

import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature

internal data class SpecialFeatureProps(
    val checked: Boolean,
    val specialFeature: TCFSpecialFeature
)
