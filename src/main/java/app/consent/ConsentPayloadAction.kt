/*
 * Wraps an updated-consent payload in a no-argument action that passes it to
 * CloudServiceHelper.onConsentUpdated when invoked.
 */
package app.consent

import com.usercentrics.sdk.UpdatedConsentPayload

class ConsentPayloadAction(private val payload: UpdatedConsentPayload) : () -> Unit {
    override fun invoke() {
        CloudServiceHelper.onConsentUpdated(payload)
    }
}
