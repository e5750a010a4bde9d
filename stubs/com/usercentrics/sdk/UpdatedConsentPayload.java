package com.usercentrics.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the Usercentrics SDK UpdatedConsentPayload (not served on Maven Central): what is
 * handed on after the user changed consent: the new consents, the controller id and the TCF and
 * US privacy strings.
 */
public class UpdatedConsentPayload {

    /** The consent state of every service. */
    public final List<UsercentricsServiceConsent> a;
    /** The controller id. */
    public final String b;
    /** The TCF string, empty when TCF is off. */
    public final String c;
    /** The US privacy (CCPA) string, empty when CCPA is off. */
    public final String d;

    public UpdatedConsentPayload(List<UsercentricsServiceConsent> consents, String controllerId, String tcString,
            String uspString) {
        this.a = consents == null ? Collections.<UsercentricsServiceConsent>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(consents));
        this.b = controllerId == null ? "" : controllerId;
        this.c = tcString == null ? "" : tcString;
        this.d = uspString == null ? "" : uspString;
    }

    public List<UsercentricsServiceConsent> getConsents() {
        return a;
    }

    public String getControllerId() {
        return b;
    }

    public String getTcString() {
        return c;
    }

    public String getUspString() {
        return d;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UpdatedConsentPayload)) return false;
        UpdatedConsentPayload other = (UpdatedConsentPayload) o;
        return a.equals(other.a) && b.equals(other.b) && c.equals(other.c) && d.equals(other.d);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d);
    }

    @Override
    public String toString() {
        return "UpdatedConsentPayload(consents=" + a + ", controllerId=" + b + ", tcString=" + c
                + ", uspString=" + d + ")";
    }
}
