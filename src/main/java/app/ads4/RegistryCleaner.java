package app.ads4;

/**
 * Told by TransferIdRegistry after an identifier is removed, while the registry lock is held.
 */
public interface RegistryCleaner {
    void clean();
}
