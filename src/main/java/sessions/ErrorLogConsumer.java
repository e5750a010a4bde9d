/*
 * Reacts to an error from an RxJava stream by calling the owning manager's cancel handler, if one
 * is set.
 */
package sessions;

import callbacks.AuthCancelHandler;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {
    public final CloudServiceManager.MigrationManager owner;

    public ErrorLogConsumer(CloudServiceManager.MigrationManager migrationManager) {
        this.owner = migrationManager;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        CloudServiceManager.MigrationManager migrationManager = this.owner;
        Throwable tr = (Throwable) obj;

        // The handler is read from the manager at call time, so one set after this consumer was
        // built is still called.
        if (((AuthCancelHandler) migrationManager.manager.authCancelHandler) != null) {

            ((AuthCancelHandler) migrationManager.manager.authCancelHandler).onCancel();

        }
    }
}
