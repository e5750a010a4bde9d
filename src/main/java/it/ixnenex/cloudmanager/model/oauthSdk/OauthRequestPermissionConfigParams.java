package it.ixnenex.cloudmanager.model.oauthSdk;

import java.io.Serializable;

/**
 * Settings of an OAuth authorization-code login run by LoginActivityOauth: the client, the scope,
 * where the provider redirects after login and after logout, and the provider's endpoints. It
 * travels in an Intent extra ("config_sdk_params"), so it is Serializable.
 */
public class OauthRequestPermissionConfigParams implements Serializable {
    public final String clientId;
    public final String authorizationScope;
    public final String redirectUri;
    public final String endSessionRedirectUri;
    public final String authorizationEndpointUri;
    public final String tokenEndpointUri;
    public final String registrationEndpointUri;
    public final String userInfoEndpointUri;
    public final boolean httpsRequired;

    public OauthRequestPermissionConfigParams(String clientId, String authorizationScope, String redirectUri,
            String endSessionRedirectUri, String authorizationEndpointUri, String tokenEndpointUri,
            String registrationEndpointUri, String userInfoEndpointUri, boolean httpsRequired) {
        this.clientId = clientId;
        this.authorizationScope = authorizationScope;
        this.redirectUri = redirectUri;
        this.endSessionRedirectUri = endSessionRedirectUri;
        this.authorizationEndpointUri = authorizationEndpointUri;
        this.tokenEndpointUri = tokenEndpointUri;
        this.registrationEndpointUri = registrationEndpointUri;
        this.userInfoEndpointUri = userInfoEndpointUri;
        this.httpsRequired = httpsRequired;
    }
}
