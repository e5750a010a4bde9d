/*
 * Contract for turning a list of service consents into a mediation result, and for being told when
 * the service list changes.
 */
package consent.mediation;

import com.usercentrics.sdk.UsercentricsServiceConsent;
import com.usercentrics.sdk.mediation.data.MediationResultPayload;
import com.usercentrics.sdk.v2.settings.data.UsercentricsService;

import java.util.List;

public interface ConsentMediator {

    MediationResultPayload mediate(List<UsercentricsServiceConsent> consents, Boolean bool);

    void onServicesUpdated(List<UsercentricsService> list);
}
