/**
 * Stand-in for the Usercentrics SDK instance (UsercentricsSDK, named app.consent.ConsentSdk here).
 * It holds no consent data and opens no consent UI, so consent is never granted through it.
 */
package app.consent;

public final class ConsentSdk {
    ConsentSdk() {
    }

    /** The consent configuration data: none, as the stand-in SDK never initializes. */
    public CmpData getCmpData() {
        return null;
    }
}
