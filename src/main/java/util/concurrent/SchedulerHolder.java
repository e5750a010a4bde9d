package util.concurrent;

import java.util.concurrent.Callable;

import util.plugins.ArchiveCloudAccountsUploadPresenter;
import util.reactive.ForegroundController;
import util.schedulers.IoScheduler;
import util.schedulers.NewThreadScheduler;
import util.schedulers.SharedScheduler;
import util.schedulers.SingleScheduler;
import util.schedulers.TrampolineScheduler;

/**
 * Shared scheduler references, set up once when this class is initialized.
 */
public final class SchedulerHolder {

    /**
     * Each scheduler is reached only through a Callable that returns a holder's INSTANCE, so
     * repeated calls always yield the same object.
     */
    public final static ForegroundController singleScheduler = ArchiveCloudAccountsUploadPresenter.initScheduler( new SingleCallable() );
    public final static ForegroundController ioScheduler = ArchiveCloudAccountsUploadPresenter.initScheduler( new IoCallable() );
    public final static ForegroundController newThreadScheduler = ArchiveCloudAccountsUploadPresenter.initScheduler( new NewThreadCallable() );
    /**
     * A shared singleton, not a new instance.
     */
    public final static SharedScheduler timeUnit = SharedScheduler.INSTANCE;

    static {
        // Result is not kept
        ArchiveCloudAccountsUploadPresenter.initScheduler( new TrampolineCallable() );
    }

    public static final class NewThreadCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return NewThreadHolder.INSTANCE;
        }
    }

    public static final class IoCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return IoHolder.INSTANCE;
        }
    }

    public static final class SingleCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return SingleHolder.INSTANCE;
        }
    }

    public static final class TrampolineCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return TrampolineHolder.INSTANCE;
        }
    }

    /**
     * Holder classes rely on JVM class initialization: INSTANCE is created once, thread-safely, on
     * the first call() that touches the holder.
     */
    public static final class TrampolineHolder {
        public final static TrampolineScheduler INSTANCE = new TrampolineScheduler();
    }

    public static final class IoHolder {
        public final static IoScheduler INSTANCE = new IoScheduler();
    }

    public static final class SingleHolder {
        public final static SingleScheduler INSTANCE = new SingleScheduler();
    }

    public static final class NewThreadHolder {
        public final static NewThreadScheduler INSTANCE = new NewThreadScheduler();
    }
}
