package it.ixnenex.tdownloader.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One node under user_referrals: the ANDROID_IDs of the devices installed through the inviter's
 * link, and the time the fifth install was counted (0 while not reached).
 */
public class ReferralData implements Serializable {

    private HashMap<String, Boolean> userInstalledUID;
    private long activationReferralTimeStamp;

    /**
     * Leaves the install map null and the activation time 0.
     */
    public ReferralData(){

    }

    public HashMap<String, Boolean> getUserInstalledUID() {
        return userInstalledUID;
    }

    public void setUserInstalledUID(HashMap<String, Boolean> userInstalledUID) {
        this.userInstalledUID = userInstalledUID;
    }

    public long getActivationReferralTimeStamp() {
        return activationReferralTimeStamp;
    }
}
