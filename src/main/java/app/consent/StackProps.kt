/*
 * Pairs a TCF stack with its checked state.
 */
package app.consent

import com.usercentrics.sdk.services.tcf.interfaces.TCFStack

internal data class StackProps(val checked: Boolean, val stack: TCFStack)
