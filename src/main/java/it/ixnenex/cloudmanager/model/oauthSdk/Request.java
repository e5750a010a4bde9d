/*
 * Holds the authorization request that comes back inside an SDK login result. Gson parses it from
 * the "request" member of ResponseAccessTokenRequestOauth, and AuthActivity reads codeVerifier
 * from it to append to the redirect Uri. Every field is a plain bean property without validation,
 * and any key missing from the JSON leaves its field null.
 */
package it.ixnenex.cloudmanager.model.oauthSdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Request {

    @SerializedName("clientId")
    @Expose
    private String clientId;
    /**
     * The challenge and its method are kept only as strings; nothing here computes the challenge
     * or checks it against codeVerifier.
     */
    @SerializedName("codeVerifierChallenge")
    @Expose
    private String codeVerifierChallenge;
    @SerializedName("codeVerifierChallengeMethod")
    @Expose
    private String codeVerifierChallengeMethod;
    /**
     * A nested JSON object, parsed into Configuration's endpoint URLs.
     */
    @SerializedName("configuration")
    @Expose
    private Configuration configuration;
    @SerializedName("nonce")
    @Expose
    private String nonce;
    @SerializedName("redirectUri")
    @Expose
    private String redirectUri;
    @SerializedName("responseType")
    @Expose
    private String responseType;
    @SerializedName("scope")
    @Expose
    private String scope;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Read by AuthActivity. If this is null, the appended parameter becomes code_verifier=null,
     * because string concatenation renders null as "null".
     */
    @SerializedName("codeVerifier")
    @Expose
    private String codeVerifier;
    /**
     * A different type from the AdditionalParameters__1 used by ResponseAccessTokenRequestOauth.
     */
    @SerializedName("additionalParameters")
    @Expose
    private AdditionalParameters additionalParameters;

    public String getClientId() {
        return clientId;
    }

    public String getCodeVerifierChallenge() {
        return codeVerifierChallenge;
    }

    public String getCodeVerifierChallengeMethod() {
        return codeVerifierChallengeMethod;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getNonce() {
        return nonce;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getResponseType() {
        return responseType;
    }

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    public AdditionalParameters getAdditionalParameters() {
        return additionalParameters;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCodeVerifierChallenge(String codeVerifierChallenge) {
        this.codeVerifierChallenge = codeVerifierChallenge;
    }

    public void setCodeVerifierChallengeMethod(String codeVerifierChallengeMethod) {
        this.codeVerifierChallengeMethod = codeVerifierChallengeMethod;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCodeVerifier(String codeVerifier) {
        this.codeVerifier = codeVerifier;
    }

    public void setAdditionalParameters(AdditionalParameters additionalParameters) {
        this.additionalParameters = additionalParameters;
    }

}
