package com.usercentrics.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the Usercentrics SDK UsercentricsReadyStatus (not served on Maven Central): what
 * the platform reports once it is initialised. {@code a} says whether consent still has to be
 * collected, {@code b} holds the current consent of every service.
 */
public class UsercentricsReadyStatus {

    /** Whether the consent banner has to be shown. */
    public final boolean a;
    /** The consent state of every service. */
    public final List<UsercentricsServiceConsent> b;

    public UsercentricsReadyStatus(boolean shouldCollectConsent, List<UsercentricsServiceConsent> consents) {
        this.a = shouldCollectConsent;
        this.b = consents == null ? Collections.<UsercentricsServiceConsent>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(consents));
    }

    public boolean getShouldCollectConsent() {
        return a;
    }

    public List<UsercentricsServiceConsent> getConsents() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UsercentricsReadyStatus)) return false;
        UsercentricsReadyStatus other = (UsercentricsReadyStatus) o;
        return a == other.a && b.equals(other.b);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }

    @Override
    public String toString() {
        return "UsercentricsReadyStatus(shouldCollectConsent=" + a + ", consents=" + b + ")";
    }
}
