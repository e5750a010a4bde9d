package transfer;

import java.io.File;

/**
 * A transfer operation. Only its source callback is used: CallbackDispatcher2 implements it to hand
 * a ready local file to a TransferTask.Slave.
 */
public interface TransferOperation {

    /** Told when the local file of a transfer source is ready. */
    interface SourceCallback {
        void onSourceReady(File file);
    }
}
