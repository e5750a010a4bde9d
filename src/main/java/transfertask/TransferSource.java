package transfertask;

/**
 * The source side of a transfer task. No members are used yet: CallbackDispatcher2 only stores it
 * in a TransferTask.Slave.
 */
public interface TransferSource {
}
