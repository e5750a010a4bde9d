/*
 * Contract for loading the services of a settings id, given the service requests to resolve.
 */
package consent.settings;

import com.usercentrics.sdk.v2.settings.data.UsercentricsService;

import java.util.List;

import plugin.ServiceRequest;

public interface ServicesProvider {
    List<UsercentricsService> loadServices(
            String settingsId,
            List<ServiceRequest> services
    );
}
