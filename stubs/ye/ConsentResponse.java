/**
 * Stand-in for ye.ConsentResponse (consent SDK result of a consent-layer action, minified package):
 * what the user did, the resulting per-service consents and the controller id.
 */
package ye;

import java.util.List;

import com.usercentrics.sdk.UserInteraction;
import com.usercentrics.sdk.UsercentricsServiceConsent;

public final class ConsentResponse {
    public final UserInteraction userInteraction;
    public final List<UsercentricsServiceConsent> consents;
    public final String controllerId;

    public ConsentResponse(UserInteraction userInteraction, List<UsercentricsServiceConsent> consents, String controllerId) {
        this.userInteraction = userInteraction;
        this.consents = consents;
        this.controllerId = controllerId;
    }
}
