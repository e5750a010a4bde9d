package it.ixnenex.cloudmanager.model.oauthSdk;

import o9.a_2;
import o9.c_2;

/**
 * Shape of the SDK authorization result: returned code, state and scope, plus the request that
 * produced them. Parsed with Gson in AuthActivity.
 */
public class ResponseAccessTokenRequestOauth {

    @c_2("state")
    @a_2
    private String state;
    @c_2("code")
    @a_2
    private String code;
    @c_2("scope")
    @a_2
    private String scope;
    /**
     * Null when the JSON lacks "request". The getCodeVerifier call in AuthActivity then throws and
     * the link stays unchanged.
     */
    @c_2("request")
    @a_2
    private Request request;
    /**
     * This key is snake_case, unlike the camelCase keys elsewhere.
     */
    @c_2("additional_parameters")
    @a_2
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
