package com.we.tennis.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.we.tennis.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs tasks on a background pool and hands their result or failure to the callback on the main
 * thread. Requests are kept per caller until delivered, so cancelByCaller drops everything a
 * closed screen asked for: its callbacks are never called.
 */
public class TaskExecutor {
    private static final String TAG = TaskExecutor.class.getSimpleName();

    public interface TaskCallback<T> {
        void onTaskSuccess(T result, Bundle extras, Object requestId);

        void onTaskFailure(Throwable e, Bundle extras);
    }

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AtomicLong mLastRequestId = new AtomicLong();
    /**
     * caller -> (request id -> running task) of the requests not yet delivered
     */
    private final Map<Object, Map<String, Future<?>>> mCallerTasks = new HashMap<Object, Map<String, Future<?>>>();
    private boolean mDebug;

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /**
     * @return the request id, also handed to onTaskSuccess
     */
    public <T> String execute(final Callable<T> callable, final TaskCallback<T> callback, final Object caller) {
        final String requestId = String.valueOf(mLastRequestId.incrementAndGet());
        // Held while submitting, so the task is registered before it can try to deliver.
        synchronized (mCallerTasks) {
            Future<?> future = mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        deliver(requestId, caller, callback, callable.call(), null);
                    } catch (Throwable e) {
                        deliver(requestId, caller, callback, null, e);
                    }
                }
            });
            Map<String, Future<?>> tasks = mCallerTasks.get(caller);
            if (tasks == null) {
                tasks = new HashMap<String, Future<?>>();
                mCallerTasks.put(caller, tasks);
            }
            tasks.put(requestId, future);
        }
        if (mDebug) {
            Logger.d(TAG, String.format("execute() request %s caller %s", requestId, caller));
        }
        return requestId;
    }

    /**
     * Runs background on the pool, then postExecute on the main thread.
     */
    public void execute(final Runnable background, final Runnable postExecute) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                background.run();
                mHandler.post(postExecute);
            }
        });
    }

    public void cancelByCaller(Object caller) {
        Map<String, Future<?>> tasks;
        synchronized (mCallerTasks) {
            tasks = mCallerTasks.remove(caller);
        }
        if (tasks != null) {
            for (Future<?> future : tasks.values()) {
                future.cancel(true);
            }
            if (mDebug) {
                Logger.d(TAG, String.format("cancelByCaller() %s requests of %s", tasks.size(), caller));
            }
        }
    }

    private <T> void deliver(final String requestId, final Object caller, final TaskCallback<T> callback,
                             final T result, final Throwable error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A request dropped by cancelByCaller is no longer registered.
                synchronized (mCallerTasks) {
                    Map<String, Future<?>> tasks = mCallerTasks.get(caller);
                    if (tasks == null || tasks.remove(requestId) == null) {
                        return;
                    }
                    if (tasks.isEmpty()) {
                        mCallerTasks.remove(caller);
                    }
                }
                if (mDebug) {
                    Logger.d(TAG, String.format("deliver() request %s %s", requestId, error == null ? "success" : error));
                }
                if (error == null) {
                    callback.onTaskSuccess(result, null, requestId);
                } else {
                    callback.onTaskFailure(error, null);
                }
            }
        });
    }
}
