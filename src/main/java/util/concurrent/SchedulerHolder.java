/*
 * Builds the RxJava schedulers once, during class initialization, by passing one Callable per
 * scheduler kind to RxJavaPlugins so that any installed init hook can replace the default. Each
 * Callable returns a scheduler from a nested holder class, and that scheduler is created only when
 * its holder is first touched. The static fields initialize in order, and the static block runs
 * after them.
 */
package util.concurrent;

import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;

public final class SchedulerHolder {

    public final static Scheduler singleScheduler = RxJavaPlugins.initSingleScheduler( new SingleCallable() );
    public final static Scheduler ioScheduler = RxJavaPlugins.initIoScheduler( new IoCallable() );
    public final static Scheduler newThreadScheduler = RxJavaPlugins.initNewThreadScheduler( new NewThreadCallable() );
    /**
     * timeUnit is the shared TrampolineScheduler instance, not a time unit, and it is not passed
     * through RxJavaPlugins.
     */
    public final static TrampolineScheduler timeUnit = TrampolineScheduler.instance();

    static {
        // Result is not kept
        RxJavaPlugins.initComputationScheduler( new TrampolineCallable() );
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

    public static final class TrampolineHolder {
        public final static ComputationScheduler INSTANCE = new ComputationScheduler();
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
