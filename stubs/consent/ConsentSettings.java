/**
 * Stand-in for consent.ConsentSettings, the consent platform's (Usercentrics SDK) settings instance as
 * the consent migration reads it. The stand-in keeps no settings: it stores nothing and holds no
 * consents, so no consent is ever reported as given.
 */
package consent;

import com.usercentrics.sdk.UsercentricsServiceConsent;

import java.util.Collections;
import java.util.List;

public final class ConsentSettings {

    private static final ConsentSettings INSTANCE = new ConsentSettings();

    private ConsentSettings() {
    }

    public static ConsentSettings getInstance() {
        return INSTANCE;
    }

    /** Not kept by the stand-in. */
    public void setConsentVersion(int version) {
    }

    /** No consents are held: always an empty list. */
    public List<UsercentricsServiceConsent> getConsents() {
        return Collections.emptyList();
    }
}
