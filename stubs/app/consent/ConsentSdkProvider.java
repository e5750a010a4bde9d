/**
 * Stand-in for the Usercentrics SDK accessor (Usercentrics.getInstance()). It hands out one inert
 * ConsentSdk; the stand-in SDK is never ready and grants no consent.
 */
package app.consent;

public final class ConsentSdkProvider {
    private static final ConsentSdk SDK = new ConsentSdk();

    private ConsentSdkProvider() {
    }

    public static ConsentSdk getSdk() {
        return SDK;
    }
}
