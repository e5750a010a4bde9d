package it.ixnenex.cloudmanager.model.oauthSdk;

import o9.a_2;
import o9.c_2;

/**
 * Copy of the authorization request as it appears in the SDK result JSON. AuthActivity only reads
 * codeVerifier from it.
 */
public class Request {

    @c_2("clientId")
    @a_2
    private String clientId;
    /**
     * In PKCE the challenge is derived from codeVerifier using codeVerifierChallengeMethod. Only
     * the verifier itself is sent later, together with the code.
     */
    @c_2("codeVerifierChallenge")
    @a_2
    private String codeVerifierChallenge;
    @c_2("codeVerifierChallengeMethod")
    @a_2
    private String codeVerifierChallengeMethod;
    @c_2("configuration")
    @a_2
    private Configuration configuration;
    @c_2("nonce")
    @a_2
    private String nonce;
    @c_2("redirectUri")
    @a_2
    private String redirectUri;
    @c_2("responseType")
    @a_2
    private String responseType;
    @c_2("scope")
    @a_2
    private String scope;
    @c_2("state")
    @a_2
    private String state;
    /**
     * If the key is absent this stays null, and AuthActivity then appends the text "null" as the
     * verifier.
     */
    @c_2("codeVerifier")
    @a_2
    private String codeVerifier;
    /**
     * A separate type from the AdditionalParameters__1 used in the response.
     */
    @c_2("additionalParameters")
    @a_2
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
