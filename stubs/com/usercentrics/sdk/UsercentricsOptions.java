package com.usercentrics.sdk;

import java.util.Objects;

/**
 * Stand-in for the Usercentrics SDK UsercentricsOptions (not served on Maven Central): the
 * options the consent code starts the platform with. The values are kept in the fields
 * {@code a}..{@code h} (read that way by the callers) and exposed by readable getters too.
 */
public class UsercentricsOptions {

    /** How much the SDK logs. */
    public enum LoggerLevel { NONE, ERROR, WARNING, DEBUG }

    /** Which network region the SDK talks to. */
    public enum NetworkMode { WORLD, EU }

    /** The settings id. */
    public String a;
    /** The default language. */
    public String b;
    /** The settings version ("latest" by default). */
    public String c;
    /** The network timeout in milliseconds. */
    public long d;
    /** The logger level. */
    public LoggerLevel e;
    /** The rule set id. */
    public String f;
    /** Whether consent mediation is on. */
    public boolean g;
    /** The network mode; not a constructor argument. */
    public NetworkMode h = NetworkMode.WORLD;

    public UsercentricsOptions(String settingsId, String defaultLanguage, String version, long timeoutMillis,
            LoggerLevel loggerLevel, String ruleSetId, boolean consentMediation) {
        this.a = settingsId == null ? "" : settingsId;
        this.b = defaultLanguage == null ? "" : defaultLanguage;
        this.c = version == null ? "latest" : version;
        this.d = timeoutMillis;
        this.e = loggerLevel == null ? LoggerLevel.NONE : loggerLevel;
        this.f = ruleSetId == null ? "" : ruleSetId;
        this.g = consentMediation;
    }

    /** Options for a settings id, with every other value at its default. */
    public UsercentricsOptions(String settingsId) {
        this(settingsId, "", "latest", 10000L, LoggerLevel.NONE, "", false);
    }

    public UsercentricsOptions() {
        this("");
    }

    public String getSettingsId() {
        return a;
    }

    public void setSettingsId(String value) {
        a = value;
    }

    public String getDefaultLanguage() {
        return b;
    }

    public void setDefaultLanguage(String value) {
        b = value;
    }

    public String getVersion() {
        return c;
    }

    public void setVersion(String value) {
        c = value;
    }

    public long getTimeoutMillis() {
        return d;
    }

    public void setTimeoutMillis(long value) {
        d = value;
    }

    public LoggerLevel getLoggerLevel() {
        return e;
    }

    public void setLoggerLevel(LoggerLevel value) {
        e = value;
    }

    public String getRuleSetId() {
        return f;
    }

    public void setRuleSetId(String value) {
        f = value;
    }

    public boolean getConsentMediation() {
        return g;
    }

    public void setConsentMediation(boolean value) {
        g = value;
    }

    public NetworkMode getNetworkMode() {
        return h;
    }

    public void setNetworkMode(NetworkMode value) {
        h = value == null ? NetworkMode.WORLD : value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UsercentricsOptions)) return false;
        UsercentricsOptions other = (UsercentricsOptions) o;
        return d == other.d && g == other.g && Objects.equals(a, other.a) && Objects.equals(b, other.b)
                && Objects.equals(c, other.c) && e == other.e && Objects.equals(f, other.f) && h == other.h;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e, f, g, h);
    }

    @Override
    public String toString() {
        return "UsercentricsOptions(settingsId=" + a + ", defaultLanguage=" + b + ", version=" + c
                + ", timeoutMillis=" + d + ", loggerLevel=" + e + ", ruleSetId=" + f
                + ", consentMediation=" + g + ", networkMode=" + h + ")";
    }
}
