package com.usercentrics.sdk;

import java.util.Objects;

/**
 * Stand-in for the Usercentrics SDK UsercentricsServiceConsent (not served on Maven Central):
 * the consent state of one service (template).
 */
public class UsercentricsServiceConsent {

    /** The service template id. */
    public final String a;
    /** Whether the user consented. */
    public final boolean b;
    /** The service (data processor) name. */
    public final String c;
    /** The template version. */
    public final String d;
    /** Whether the service is essential (always on). */
    public final boolean e;

    public UsercentricsServiceConsent(String templateId, boolean status, String dataType, String version,
            boolean isEssential) {
        this.a = templateId;
        this.b = status;
        this.c = dataType;
        this.d = version;
        this.e = isEssential;
    }

    public String getTemplateId() {
        return a;
    }

    public boolean getStatus() {
        return b;
    }

    public String getDataType() {
        return c;
    }

    public String getVersion() {
        return d;
    }

    public boolean isEssential() {
        return e;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UsercentricsServiceConsent)) return false;
        UsercentricsServiceConsent other = (UsercentricsServiceConsent) o;
        return b == other.b && e == other.e && Objects.equals(a, other.a) && Objects.equals(c, other.c)
                && Objects.equals(d, other.d);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e);
    }

    @Override
    public String toString() {
        return "UsercentricsServiceConsent(templateId=" + a + ", status=" + b + ", dataType=" + c
                + ", version=" + d + ", isEssential=" + e + ")";
    }
}
