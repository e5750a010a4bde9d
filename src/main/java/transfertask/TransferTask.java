package transfertask;

import java.io.File;

/**
 * A transfer task. Only its Slave part is used, by CallbackDispatcher2, which fills in the source
 * and its local file and then runs onReady.
 */
public class TransferTask {

    /** Holds a transfer's source, that source's local file, and what to run once both are set. */
    public static class Slave {
        public TransferSource source;
        public File file;
        public Runnable onReady;
    }
}
