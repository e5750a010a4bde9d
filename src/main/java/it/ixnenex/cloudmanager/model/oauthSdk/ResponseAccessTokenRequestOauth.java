/*
 * Gson target for the JSON string that AuthActivity pulls from the SDK result extras. Its request
 * member carries the Request from which the code verifier is read. state, code and scope map
 * top-level keys of the same names. additional_parameters uses a snake_case key, unlike the
 * camelCase keys in Request.
 */
package it.ixnenex.cloudmanager.model.oauthSdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseAccessTokenRequestOauth {

    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("scope")
    @Expose
    private String scope;
    /**
     * If absent, getRequest() returns null, the verifier lookup in AuthActivity throws, and its
     * catch logs the error and leaves the link unchanged.
     */
    @SerializedName("request")
    @Expose
    private Request request;
    @SerializedName("additional_parameters")
    @Expose
    private AdditionalParameters__1 additionalParameters;

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getScope() {
        return scope;
    }

    public Request getRequest() {
        return request;
    }

    public AdditionalParameters__1 getAdditionalParameters() {
        return additionalParameters;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setAdditionalParameters(AdditionalParameters__1 additionalParameters) {
        this.additionalParameters = additionalParameters;
    }

}
