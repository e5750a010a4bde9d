/*
 * Holds one user response as a single value: how the user interacted, the per-service consents and
 * the controller id, printed together by toString.
 */
package app.consent

import com.usercentrics.sdk.UserInteraction
import com.usercentrics.sdk.UsercentricsServiceConsent

data class ConsentUserResponse(
    val userInteraction: UserInteraction,
    val consents: List<UsercentricsServiceConsent>,
    val controllerId: String,
) {
    override fun toString(): String =
        "UsercentricsConsentUserResponse(userInteraction=$userInteraction, consents=$consents, controllerId=$controllerId)"
}
