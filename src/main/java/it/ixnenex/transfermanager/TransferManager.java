package it.ixnenex.transfermanager;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Queues transfer tasks and runs at most concurrentTransferTaskLimit of them at once. Tasks are
 * kept in allTasks in the order they were added, and the oldest waiting task starts first when a
 * slot frees up. Every status change is written back through the StorageTransferTasksData, and a
 * change of the network or of its metered state pauses or restarts the tasks as the network and
 * the metered setting allow.
 */
public abstract class TransferManager<I extends TransferInfo, T extends TransferTask> implements TransferManagerInterface {
    protected static final String TAG = "TransferManager";

    /**
     * Guards badgeCount and notifiedCount, which the transfer screen resets when it opens.
     */
    public static final Object LOCK = new Object();

    protected static final int STATUS_NEW = 1001;
    protected static final int STATUS_STOPPED = 1002;
    protected static final int STATUS_RUNNING = 1003;
    protected static final int STATUS_PAUSED = 1004;
    protected static final int STATUS_COMPLETED = 1005;
    protected static final int STATUS_FAILED = 1006;
    protected static final int STATUS_QUEUED = 1007;
    protected static final int STATUS_CANCELLED = 1008;
    protected static final int STATUS_CONNECTING = 1009;
    protected static final int STATUS_WAITING_NETWORK = 1010;
    protected static final int STATUS_FORCED = 1011;
    protected static final int STATUS_FINALIZING = 1012;
    protected static final int STATUS_WAITING_RETRY = 1013;

    protected static final String FOREGROUND_SERVICE_CLASS = "it.ixnenex.tdownloader.services.ServiceForeGroundHolderTransferOperation";

    /**
     * Guards allTasks and the set of tasks this manager has started.
     */
    public final Object lock = new Object();
    public final List<T> allTasks = new ArrayList<>();
    protected final Set<T> activeTasks = new LinkedHashSet<>();
    protected final Map<T, Disposable> statusSubscriptions = new ConcurrentHashMap<>();
    protected final Context context;
    protected final StorageTransferTasksData tasksData;
    protected final StorageTransferSettings settings;
    protected final RestartPolicyOnMeteredChanged restartPolicy;

    /**
     * Completed transfers not seen yet on the transfer screen.
     */
    public int badgeCount;
    /**
     * Finished transfers (completed or failed) not seen yet on the transfer screen.
     */
    public int notifiedCount;

    protected volatile int concurrentTransferTaskLimit = 1;
    protected volatile boolean allowTransferInMetered;
    protected volatile boolean tasksLoaded;
    protected volatile boolean networkConnected = true;
    protected volatile boolean networkMetered;
    protected boolean foregroundServiceStarted;
    protected Disposable speedTicker;
    protected BroadcastReceiver networkReceiver;

    public TransferManager(Context context,
                           StorageTransferTasksData tasksData,
                           StorageTransferSettings settings,
                           RestartPolicyOnMeteredChanged restartPolicy) {
        this.context = context != null ? context.getApplicationContext() != null ? context.getApplicationContext() : context : null;
        this.tasksData = tasksData;
        this.settings = settings;
        this.restartPolicy = restartPolicy;
        readNetworkState();
        registerNetworkReceiver();
        refreshSettings();
    }

    // Settings

    public boolean getAllowTransferInMetered() {
        return allowTransferInMetered;
    }

    /**
     * Sets how many tasks may run at once and stores it; a value below 1 counts as 1.
     */
    public void setConcurrentTransferTaskLimit(int limit) {
        concurrentTransferTaskLimit = Math.max(1, limit);
        if (settings != null) {
            settings.insertUpdateMaxConcurrentTasks(concurrentTransferTaskLimit)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action() {
                        @Override
                        public void run() {
                        }
                    }, logError("store max concurrent tasks"));
        }
        schedule();
    }

    /**
     * Stores whether transfers may run on a metered network, then reads the settings again, so
     * that running and waiting tasks follow the new value.
     */
    public void setAllowTransferInMetered(boolean allow) {
        if (settings == null) {
            return;
        }
        settings.insertUpdateAllowTransferInMetered(allow)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        refreshSettings();
                    }
                }, logError("store metered setting"));
    }

    /**
     * Reads the metered permission and the stored limit again. A stored limit of -1 means none was
     * saved, and the current limit stays.
     */
    protected void refreshSettings() {
        if (settings == null) {
            return;
        }
        settings.getIsAllowTransferInMetered()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean allow) {
                        boolean changed = allow != null && allow != allowTransferInMetered;
                        allowTransferInMetered = allow != null && allow;
                        if (changed) {
                            onNetworkChanged(false);
                        }
                    }
                }, logError("read metered setting"));
        settings.getMaxConcurrentTasks()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer max) {
                        if (max != null && max > 0 && max != concurrentTransferTaskLimit) {
                            concurrentTransferTaskLimit = max;
                            schedule();
                        }
                    }
                }, logError("read max concurrent tasks"));
    }

    // Task list

    /**
     * Stores the task and queues it; it starts at once when a slot and the network allow. Emits
     * false when the task is already managed. The task must be of this manager's task type.
     */
    public Single<Boolean> addTask(final TransferTask added) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                T task = (T) added;
                synchronized (lock) {
                    if (allTasks.contains(task)) {
                        return false;
                    }
                }
                // Stored first, so the status updates that follow find the record.
                if (tasksData != null) {
                    tasksData.addTask(task).blockingAwait();
                }
                synchronized (lock) {
                    allTasks.add(task);
                    observe(task);
                }
                schedule();
                return true;
            }
        });
    }

    /**
     * Infos of every managed task, in the order the tasks were added.
     */
    public List<I> getInfos() {
        List<I> infos = new ArrayList<>();
        synchronized (lock) {
            for (T task : allTasks) {
                infos.add((I) task.info());
            }
        }
        return infos;
    }

    /**
     * Loads the stored tasks once, then restarts those that were running, queued or waiting for
     * the network. Later calls only read the settings again and fill free slots.
     */
    public void startResumeTransferTasks() {
        refreshSettings();
        readNetworkState();
        if (tasksLoaded || tasksData == null) {
            schedule();
            return;
        }
        tasksLoaded = true;
        tasksData.getTasks()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List stored) {
                        restoreTasks(stored);
                    }
                }, logError("load stored tasks"));
    }

    protected void restoreTasks(List stored) {
        if (stored == null) {
            return;
        }
        synchronized (lock) {
            for (Object item : stored) {
                if (item == null) {
                    continue;
                }
                T task = (T) item;
                // A task added before the stored ones were loaded is stored too; it is kept once.
                if (allTasks.contains(task) || findByIdentifier(task.info().getIdentifier()) != null) {
                    continue;
                }
                int status = task.getTransferTaskStatus();
                // Tasks that were running when the process died are queued again.
                if (status == STATUS_RUNNING || status == STATUS_CONNECTING || status == STATUS_WAITING_RETRY || status == STATUS_FORCED) {
                    task.setTransferTaskStatus(STATUS_QUEUED);
                }
                allTasks.add(task);
                observe(task);
            }
        }
        schedule();
    }

    // Task actions

    /**
     * Stops a task because the user asked to; it starts again only through resumeTask.
     */
    public void pauseTask(I info) {
        T task = findTask(info);
        if (task == null) {
            return;
        }
        synchronized (lock) {
            if (isFinished(task.getTransferTaskStatus())) {
                return;
            }
            activeTasks.remove(task);
            task.setTransferTaskStatus(STATUS_PAUSED);
            task.pause();
        }
        persist(task);
        schedule();
    }

    public void pauseAllTasks() {
        List<T> paused = new ArrayList<>();
        synchronized (lock) {
            for (T task : allTasks) {
                int status = task.getTransferTaskStatus();
                if (isFinished(status) || status == STATUS_PAUSED) {
                    continue;
                }
                activeTasks.remove(task);
                task.setTransferTaskStatus(STATUS_PAUSED);
                task.pause();
                paused.add(task);
            }
        }
        for (T task : paused) {
            persist(task);
        }
        updateActivity();
    }

    /**
     * Starts a paused, failed or waiting task again, or queues it when all slots are taken or
     * the network does not allow it yet.
     */
    public void resumeTask(I info) {
        T task = findTask(info);
        if (task == null) {
            return;
        }
        synchronized (lock) {
            int status = task.getTransferTaskStatus();
            if (status == STATUS_COMPLETED || status == STATUS_CANCELLED || activeTasks.contains(task)) {
                return;
            }
            if (networkStatusFor(task) == 0 && hasFreeSlot(task)) {
                start(task);
            } else {
                hold(task, networkStatusFor(task) == 0 ? STATUS_QUEUED : STATUS_WAITING_NETWORK);
            }
        }
        persist(task);
        updateActivity();
    }

    /**
     * Starts the task now, past the concurrent limit and on a metered network as well.
     */
    public void forceResumeTask(I info) {
        T task = findTask(info);
        if (task == null) {
            return;
        }
        synchronized (lock) {
            int status = task.getTransferTaskStatus();
            if (status == STATUS_COMPLETED || status == STATUS_CANCELLED) {
                return;
            }
            task.setAllowTransferIn3g(true);
            task.setAllowTransferOverLimitation(true);
            if (activeTasks.contains(task)) {
                return;
            }
            task.setTransferTaskStatus(STATUS_FORCED);
            start(task);
        }
        persist(task);
        updateActivity();
    }

    /**
     * Drops the task from the manager and from storage. An unfinished task is cancelled first,
     * which deletes its partial data; a completed one keeps its file.
     */
    public void removeTask(I info) {
        T task = findTask(info);
        if (task == null) {
            return;
        }
        synchronized (lock) {
            allTasks.remove(task);
            activeTasks.remove(task);
            Disposable subscription = statusSubscriptions.remove(task);
            if (subscription != null) {
                subscription.dispose();
            }
            if (task.getTransferTaskStatus() != STATUS_COMPLETED) {
                try {
                    task.setTransferTaskStatus(STATUS_CANCELLED);
                    task.cancel();
                } catch (Exception e) {
                    Log.e(TAG, "cancel failed", e);
                }
            }
        }
        if (tasksData != null) {
            tasksData.removeTask(task)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action() {
                        @Override
                        public void run() {
                        }
                    }, logError("remove task"));
        }
        schedule();
    }

    protected T findTask(TransferInfo info) {
        if (info == null) {
            return null;
        }
        synchronized (lock) {
            for (T task : allTasks) {
                if (task == info || task.info() == info) {
                    return task;
                }
            }
        }
        return null;
    }

    protected T findByIdentifier(String identifier) {
        if (identifier == null) {
            return null;
        }
        synchronized (lock) {
            for (T task : allTasks) {
                if (identifier.equals(task.info().getIdentifier())) {
                    return task;
                }
            }
        }
        return null;
    }

    // Scheduling

    /**
     * Fills free slots with waiting tasks, oldest first, and moves tasks the network cannot
     * serve to the waiting-network state.
     */
    protected void schedule() {
        synchronized (lock) {
            for (T task : allTasks) {
                if (activeTasks.contains(task)) {
                    continue;
                }
                int status = task.getTransferTaskStatus();
                if (status != STATUS_NEW && status != STATUS_QUEUED && status != STATUS_WAITING_NETWORK) {
                    continue;
                }
                int network = networkStatusFor(task);
                if (network != 0) {
                    if (status != STATUS_WAITING_NETWORK) {
                        hold(task, STATUS_WAITING_NETWORK);
                        persist(task);
                    }
                    continue;
                }
                if (hasFreeSlot(task)) {
                    start(task);
                } else if (status != STATUS_QUEUED) {
                    hold(task, STATUS_QUEUED);
                    persist(task);
                }
            }
        }
        updateActivity();
    }

    protected void start(T task) {
        activeTasks.add(task);
        try {
            task.resume();
        } catch (Exception e) {
            Log.e(TAG, "resume failed", e);
            activeTasks.remove(task);
        }
    }

    /**
     * Moves a task that must not run now to the given status; pause publishes it and makes sure
     * nothing is transferring.
     */
    protected void hold(T task, int status) {
        activeTasks.remove(task);
        task.setTransferTaskStatus(status);
        try {
            task.pause();
        } catch (Exception e) {
            Log.e(TAG, "pause failed", e);
        }
    }

    protected boolean hasFreeSlot(T task) {
        if (Boolean.TRUE.equals(task.info().getAllowTransferOverLimitation())) {
            return true;
        }
        int running = 0;
        for (T active : activeTasks) {
            if (!Boolean.TRUE.equals(active.info().getAllowTransferOverLimitation())) {
                running++;
            }
        }
        return running < concurrentTransferTaskLimit;
    }

    protected static boolean isFinished(int status) {
        return status == STATUS_COMPLETED || status == STATUS_FAILED || status == STATUS_CANCELLED;
    }

    /**
     * Statuses after which a started task no longer holds a slot.
     */
    protected static boolean releasesSlot(int status) {
        return status == STATUS_STOPPED || status == STATUS_PAUSED || status == STATUS_COMPLETED
                || status == STATUS_FAILED || status == STATUS_QUEUED || status == STATUS_CANCELLED
                || status == STATUS_WAITING_NETWORK || status == STATUS_FINALIZING;
    }

    protected void observe(final T task) {
        Observable<TransferTask> changes = task.statusChanges();
        if (changes == null) {
            return;
        }
        Disposable subscription = changes
                .map(new Function<TransferTask, Integer>() {
                    @Override
                    public Integer apply(TransferTask changed) {
                        return changed.getTransferTaskStatus();
                    }
                })
                .distinctUntilChanged()
                .observeOn(Schedulers.single())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer status) {
                        onTaskStatus(task, status);
                    }
                }, logError("task status"));
        statusSubscriptions.put(task, subscription);
    }

    protected void onTaskStatus(T task, int status) {
        synchronized (lock) {
            if (!allTasks.contains(task)) {
                return;
            }
            if (status == STATUS_RUNNING || status == STATUS_CONNECTING || status == STATUS_WAITING_RETRY) {
                activeTasks.add(task);
            } else if (releasesSlot(status)) {
                activeTasks.remove(task);
            }
        }
        if (status == STATUS_COMPLETED || status == STATUS_FAILED) {
            synchronized (LOCK) {
                if (status == STATUS_COMPLETED) {
                    badgeCount++;
                }
                notifiedCount++;
            }
        }
        persist(task);
        if (releasesSlot(status)) {
            schedule();
        } else {
            updateActivity();
        }
    }

    protected void persist(T task) {
        if (tasksData == null) {
            return;
        }
        synchronized (lock) {
            if (!allTasks.contains(task)) {
                return;
            }
        }
        tasksData.updateTask(task)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                    }
                }, logError("update task"));
    }

    /**
     * While tasks run, their speed is refreshed every second and the foreground service keeps the
     * process alive; both stop when the last task stops.
     */
    protected void updateActivity() {
        boolean running;
        synchronized (lock) {
            running = !activeTasks.isEmpty();
        }
        synchronized (this) {
            if (running && speedTicker == null) {
                speedTicker = Observable.interval(1L, 1L, TimeUnit.SECONDS, Schedulers.computation())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) {
                                List<T> active;
                                synchronized (lock) {
                                    active = new ArrayList<>(activeTasks);
                                }
                                for (T task : active) {
                                    try {
                                        task.updateSpeed();
                                    } catch (Exception e) {
                                        Log.e(TAG, "speed update failed", e);
                                    }
                                }
                            }
                        }, logError("speed ticker"));
            } else if (!running && speedTicker != null) {
                speedTicker.dispose();
                speedTicker = null;
            }
            if (running != foregroundServiceStarted) {
                foregroundServiceStarted = running;
                setForegroundService(running);
            }
        }
    }

    protected void setForegroundService(boolean run) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), FOREGROUND_SERVICE_CLASS));
        try {
            if (run) {
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } else {
                intent.setAction("stop_service");
                context.startService(intent);
            }
        } catch (Exception e) {
            // Starting a service from the background is refused on recent Android versions; the
            // transfers go on without it.
            Log.w(TAG, "foreground service not changed: " + e);
        }
    }

    // Network

    @Override
    public long calculateReservedSpace() {
        long reserved = 0;
        synchronized (lock) {
            for (T task : activeTasks) {
                TransferInfo info = task.info();
                long total = info.getTotalBytes();
                if (total > 0) {
                    reserved += Math.max(0, total - info.getCurrentBytes());
                }
            }
        }
        return reserved;
    }

    @Override
    public int getCurrentNetworkTransferStatusFromManager() {
        readNetworkState();
        if (!networkConnected) {
            return 2;
        }
        if (networkMetered && !allowTransferInMetered) {
            return 1;
        }
        return 0;
    }

    /**
     * Like getCurrentNetworkTransferStatusFromManager, but a task allowed on metered networks may
     * run on one.
     */
    protected int networkStatusFor(T task) {
        int status = getCurrentNetworkTransferStatusFromManager();
        if (status == 1 && Boolean.TRUE.equals(task.info().getAllowTransferIn3g())) {
            return 0;
        }
        return status;
    }

    protected void readNetworkState() {
        if (context == null) {
            return;
        }
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return;
            }
            NetworkInfo active = connectivity.getActiveNetworkInfo();
            networkConnected = active != null && active.isConnected();
            networkMetered = connectivity.isActiveNetworkMetered();
        } catch (Exception e) {
            // Without the network state permission the network is taken as available.
            networkConnected = true;
            networkMetered = false;
        }
    }

    protected void registerNetworkReceiver() {
        if (context == null) {
            return;
        }
        networkReceiver = new BroadcastReceiver() {
            private boolean lastConnected = networkConnected;
            private boolean lastMetered = networkMetered;

            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                boolean wasConnected = lastConnected;
                boolean wasMetered = lastMetered;
                readNetworkState();
                lastConnected = networkConnected;
                lastMetered = networkMetered;
                if (wasConnected != lastConnected || wasMetered != lastMetered) {
                    onNetworkChanged(wasMetered != lastMetered);
                }
            }
        };
        try {
            context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            Log.w(TAG, "network receiver not registered: " + e);
            networkReceiver = null;
        }
    }

    /**
     * Tasks the network can no longer serve wait for it. When the metered state changed and the
     * policy is RESTART_ALL, the running tasks are restarted on the new network as well.
     */
    protected void onNetworkChanged(boolean meteredChanged) {
        List<T> changed = new ArrayList<>();
        synchronized (lock) {
            for (T task : new ArrayList<>(activeTasks)) {
                boolean restart = meteredChanged && restartPolicy == RestartPolicyOnMeteredChanged.RESTART_ALL;
                if (networkStatusFor(task) != 0 || restart) {
                    hold(task, STATUS_WAITING_NETWORK);
                    changed.add(task);
                }
            }
        }
        for (T task : changed) {
            persist(task);
        }
        schedule();
    }

    protected Consumer<Throwable> logError(final String what) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                Log.e(TAG, what + " failed", error);
            }
        };
    }

    /**
     * What to do with running transfers when the network switches between metered and not.
     */
    public enum RestartPolicyOnMeteredChanged {
        /**
         * Every running transfer is stopped and started again on the new network.
         */
        RESTART_ALL
    }

    /**
     * Where the manager keeps its limits.
     */
    public interface StorageTransferSettings {
        /**
         * -1 when no value was stored.
         */
        Single<Integer> getMaxConcurrentTasks();

        Completable insertUpdateMaxConcurrentTasks(int maxConcurrentTasks);

        Single<Boolean> getIsAllowTransferInMetered();

        Completable insertUpdateAllowTransferInMetered(boolean allowTransferInMetered);
    }

    /**
     * Where the manager keeps its tasks, so they survive the process.
     */
    public interface StorageTransferTasksData<T> {
        Completable addTask(TransferTask task);

        Completable removeTask(TransferTask task);

        Completable updateTask(TransferTask task);

        Single<List<T>> getTasks();
    }
}
