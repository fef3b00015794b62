/*
 * Builds tasks on CompletableTask. forResult and forException complete the new task before
 * returning it. call returns at once and leaves the given executor to complete the task, either
 * with the callable's value or with any Exception it throws. Either way each task is completed
 * only once.
 */
package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Factory helpers that return tasks of type CompletableTask, either already finished or finished
 * later by an executor.
 */
public final class Tasks {
    public static <TResult> Task<TResult> forException(Exception error) {
        CompletableTask<TResult> task = new CompletableTask<>();
        task.setException(error);
        return task;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        CompletableTask<TResult> task = new CompletableTask<>();
        task.setResult(result);
        return task;
    }

    public static <TResult> Task<TResult> call(Executor executor, final Callable<TResult> callable) {
        Preconditions.checkNotNull(executor, "Executor must not be null");
        Preconditions.checkNotNull(callable, "Callback must not be null");
        final CompletableTask task = new CompletableTask<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any Exception from call, checked or unchecked, goes to setException instead.
                    // With an executor that runs inline, the task is already complete when call
                    // returns.
                    task.setResult(callable.call());
                } catch (Exception e) {
                    task.setException(e);
                }
            }
        });
        return task;
    }
}
