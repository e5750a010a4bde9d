/*
 * Gson fills this plain bean with three endpoint strings. The getters and setters do no checking,
 * so a key absent from the JSON leaves its field null.
 */
package it.ixnenex.cloudmanager.model.oauthSdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Provider endpoint URLs, read from the "configuration" object nested in Request. Each JSON key is
 * the one given in its SerializedName annotation.
 */
public class Configuration {

    /**
     * Expose only has an effect when Gson is built with excludeFieldsWithoutExposeAnnotation. The
     * plain new Gson() in AuthActivity ignores it and maps every field.
     */
    @SerializedName("authorizationEndpoint")
    @Expose
    private String authorizationEndpoint;
    @SerializedName("endSessionEndpoint")
    @Expose
    private String endSessionEndpoint;
    @SerializedName("tokenEndpoint")
    @Expose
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
