/**
 * Stand-in for the consent SDK's common base of its content models (named
 * consent.serialization.SelfSerializable here): holds the kind number each model passes up.
 */
package consent.serialization;

public abstract class SelfSerializable {
    public final int kind;

    protected SelfSerializable(int kind) {
        this.kind = kind;
    }
}
