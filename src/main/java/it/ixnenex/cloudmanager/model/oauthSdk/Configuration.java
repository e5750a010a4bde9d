package it.ixnenex.cloudmanager.model.oauthSdk;

import o9.a_2;
import o9.c_2;

/**
 * Provider endpoint URLs, read from the "configuration" object nested in Request. Each JSON key is
 * the one given in its c_2 annotation.
 */
public class Configuration {

    @c_2("authorizationEndpoint")
    @a_2
    private String authorizationEndpoint;
    @c_2("endSessionEndpoint")
    @a_2
    private String endSessionEndpoint;
    @c_2("tokenEndpoint")
    @a_2
    private String tokenEndpoint;

    public String getAuthorizationEndpoint() {
        return authorizationEndpoint;
    }

    public String getEndSessionEndpoint() {
        return endSessionEndpoint;
    }

    public String getTokenEndpoint() {
        return tokenEndpoint;
    }

    public void setAuthorizationEndpoint(String authorizationEndpoint) {
        this.authorizationEndpoint = authorizationEndpoint;
    }

    public void setEndSessionEndpoint(String endSessionEndpoint) {
        this.endSessionEndpoint = endSessionEndpoint;
    }

    public void setTokenEndpoint(String tokenEndpoint) {
        this.tokenEndpoint = tokenEndpoint;
    }

}
