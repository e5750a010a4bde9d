package core;

/**
 * Stops the transfers it coordinates; TransferServiceHolder.stopAll calls it under its lock.
 */
public interface TransferCoordinator {
    void stop();
}
