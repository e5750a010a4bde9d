/*
 * Adapts an Android Handler to RxJava's Scheduler. Each task is wrapped in a HandlerRunnable,
 * posted as a delayed Message and run on the Handler's looper thread. scheduleDirect posts
 * untagged messages. HandlerWorker tags each of its messages with itself, so its dispose() can
 * remove all of its pending work in one call. The HandlerRunnable returned on both paths is the
 * Disposable for one task, and it sends any exception thrown by that task to RxJavaPlugins.onError
 * instead of letting it reach the looper.
 */
package scheduling;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.EmptyDisposable;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * A {@link Scheduler} which uses a {@link Handler} to queue {@link Runnable}s for execution.
 */
public final class HandlerScheduler extends Scheduler {
  public final Handler handler;
  /**
   * The only constructor fixes this to false, and the value is passed on to every worker.
   */
  public final boolean async;

  public HandlerScheduler(Handler handler) {
    this.handler = handler;
    this.async = false;
  }

  @Override public Scheduler.Worker createWorker() {
    // Each call returns a new worker, so disposing one worker leaves the messages of other workers
    // and of scheduleDirect in the queue.
    return new HandlerWorker(handler, async);
  }

  @Override @SuppressLint("NewApi")
  public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    if (run == null) throw new NullPointerException("run == null");
    if (unit == null) throw new NullPointerException("unit == null");

    HandlerRunnable scheduled = new HandlerRunnable(handler, run);
    Message message = Message.obtain(handler, scheduled);
    if (async) {
      message.setAsynchronous(true);
    }

    // The delay is converted to milliseconds, so 2 SECONDS becomes 2000. The message carries no
    // token, so only the returned runnable's dispose() can remove it.
    handler.sendMessageDelayed(message, unit.toMillis(delay));
    return scheduled;
  }

  public static final class HandlerWorker extends Scheduler.Worker {
    public final Handler handler;
    public final boolean async;

    /**
     * Volatile, so a dispose() made on another thread is seen by schedule() without locking.
     */
    public volatile boolean disposed;

    public HandlerWorker(Handler handler, boolean async) {
      this.handler = handler;
      this.async = async;
    }

    @SuppressLint("NewApi")
    @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
      if (run == null) throw new NullPointerException("run == null");
      if (unit == null) throw new NullPointerException("unit == null");

      // A disposed worker accepts nothing: the task is dropped and a no-op Disposable is returned.
      if (disposed) {
        return EmptyDisposable.INSTANCE;
      }

      HandlerRunnable scheduled = new HandlerRunnable(handler, run);

      Message message = Message.obtain(handler, scheduled);
      message.obj = this; // Used as token for batch disposal of this worker's runnables.

      if (async) {
        message.setAsynchronous(true);
      }

      handler.sendMessageDelayed(message, unit.toMillis(delay));

      // Re-check disposed state for removing in case we were racing a call to dispose().
      if (disposed) {
        handler.removeCallbacks(scheduled);
        return EmptyDisposable.INSTANCE;
      }

      return scheduled;
    }

    @Override public void dispose() {
      disposed = true;
      // Removes every pending message tagged with this worker in one pass, including messages
      // whose runnable was already disposed on its own.
      handler.removeCallbacksAndMessages(this /* token */);
    }

    @Override public boolean isDisposed() {
      return disposed;
    }
  }

  public static final class HandlerRunnable implements Runnable, Disposable {
    public final Handler handler;
    public final Runnable runnable;

    public volatile boolean disposed;

    public HandlerRunnable(Handler handler, Runnable runnable) {
      this.handler = handler;
      this.runnable = runnable;
    }

    @Override public void dispose() {
      // This removes the message only if it has not run yet. A task that is already running is not
      // interrupted, and run() does not read this flag.
      handler.removeCallbacks(this);
      disposed = true;
    }

    @Override public boolean isDisposed() {
      return disposed;
    }

    @Override public void run() {
      try {
        runnable.run();
      } catch (Throwable t) {
        // Exceptions go to the RxJava global error handler instead of propagating into the
        // Handler's dispatch loop.
        RxJavaPlugins.onError(t);
      }
    }
  }
}
