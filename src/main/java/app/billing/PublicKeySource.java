package app.billing;

/**
 * Where BillingManager.verifyPurchase gets the Play licence public key. In the first commit the key
 * is hidden (encoded); it is not decoded or replaced here, so resolve returns no key and every
 * purchase fails verification.
 */
public final class PublicKeySource {
    private PublicKeySource() {
    }

    /** The kinds of key the source can be asked for; purchases use the default one. */
    public enum KeyType {
        LICENSE;

        public static KeyType defaultType() {
            return LICENSE;
        }
    }

    /** The key of the given type, or null: the hidden key is not available. */
    public static Object resolve(final KeyType type) {
        return null;
    }
}
