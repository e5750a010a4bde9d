package app.consent

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose

/**
 * Represents a single TCF purpose with explicit consent checkbox
 */
internal data class PurposeProps(
    val checked: Boolean,
    val legitimateInterestChecked: Boolean,
    val purpose: TCFPurpose
)
