/**
 * Stand-in for the consent SDK's GDPR options of the legacy settings (not served on Maven
 * Central): only referenced as a field type; no member is read yet.
 */
package com.usercentrics.sdk.models.settings;

public final class GDPROptions {
}
