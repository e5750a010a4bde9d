/**
 * Stand-in for AppLovin MAX AppLovinSdkConfiguration (not served on Maven Central): what the SDK
 * learned while initializing. With no ad service to ask where the user is, whether a consent
 * dialog applies stays UNKNOWN.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {

    /** Whether the user's region calls for a consent dialog. */
    public enum ConsentDialogState {
        UNKNOWN,
        APPLIES,
        DOES_NOT_APPLY
    }

    private final ConsentDialogState consentDialogState;

    AppLovinSdkConfiguration() {
        this.consentDialogState = ConsentDialogState.UNKNOWN;
    }

    /** Whether a consent dialog applies to this user. */
    public ConsentDialogState getConsentDialogState() {
        return consentDialogState;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{consentDialogState=" + consentDialogState + "}";
    }
}
