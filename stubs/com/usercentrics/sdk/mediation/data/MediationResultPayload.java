package com.usercentrics.sdk.mediation.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the Usercentrics SDK MediationResultPayload (not served on Maven Central): the
 * outcome of passing consent on to third-party SDKs (consent mediation): for each SDK, whether
 * the consent was applied.
 */
public class MediationResultPayload {

    /** One third-party SDK and whether consent was applied to it. */
    public static final class Applied {
        public final String a;
        public final boolean b;

        public Applied(String sdkName, boolean consentApplied) {
            this.a = sdkName;
            this.b = consentApplied;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Applied && b == ((Applied) o).b && Objects.equals(a, ((Applied) o).a);
        }

        @Override
        public int hashCode() {
            return Objects.hash(a, b);
        }

        @Override
        public String toString() {
            return "ConsentApplied(name=" + a + ", consent=" + b + ")";
        }
    }

    /** The per-SDK results. */
    public final List<Applied> a;

    public MediationResultPayload(List<Applied> applied) {
        this.a = applied == null ? Collections.<Applied>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(applied));
    }

    public List<Applied> getApplied() {
        return a;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediationResultPayload && a.equals(((MediationResultPayload) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return "MediationResultPayload(applied=" + a + ")";
    }
}
