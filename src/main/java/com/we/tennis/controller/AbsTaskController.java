package com.we.tennis.controller;

import java.util.concurrent.Callable;

/**
 * Base of TaskController: hands every task to the shared TaskExecutor.
 */
public abstract class AbsTaskController {

    /**
     * @return the request id
     */
    protected <T> String execute(Callable<T> callable, TaskExecutor.TaskCallback<T> callback, Object caller) {
        return TaskExecutor.getInstance().execute(callable, callback, caller);
    }

    /**
     * Runs background off the main thread, then postExecute on the main thread.
     */
    public void execute(Runnable background, Runnable postExecute) {
        TaskExecutor.getInstance().execute(background, postExecute);
    }

    /**
     * Drops every request the caller made that has not been delivered yet.
     */
    public void cancelByCaller(Object caller) {
        TaskExecutor.getInstance().cancelByCaller(caller);
    }
}
