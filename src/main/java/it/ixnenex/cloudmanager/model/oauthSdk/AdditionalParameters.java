package it.ixnenex.cloudmanager.model.oauthSdk;

/**
 * The "additionalParameters" object of an OAuth request as serialized by the login SDK. The app
 * reads none of its entries, so it declares no fields and Gson skips its content.
 */
public class AdditionalParameters {
}
