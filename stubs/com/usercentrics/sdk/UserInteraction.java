package com.usercentrics.sdk;

/**
 * Stand-in for the Usercentrics SDK enum telling what the user did in the consent dialog.
 * The constants are the ones app.billing.ConsentManager2 maps by name onto
 * ConsentManager.ConsentStatus.
 */
public enum UserInteraction {
    FULL_APPROVAL,
    PARTIAL_APPROVAL,
    REJECTED,
    NOT_ANSWERED
}
