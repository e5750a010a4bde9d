/**
 * Stand-in for AppLovin MAX MaxReward (not served on Maven Central): what the user earned by
 * watching a rewarded ad.
 */
package com.applovin.mediation;

public interface MaxReward {

    /** The reward's name, e.g. "coins". */
    String getLabel();

    /** How much of it was earned. */
    int getAmount();
}
