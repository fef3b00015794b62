package com.google.android.gms.b;

import com.google.android.gms.common.internal.c_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Factory helpers that return tasks of type e, either already finished or finished later by an
 * executor.
 */
public final class b_2 {
    public static <TResult> a_2<TResult> a(Exception error) {
        e<TResult> task = new e<>();
        task.a(error);
        return task;
    }

    public static <TResult> a_2<TResult> a(TResult result) {
        e<TResult> task = new e<>();
        task.a(result);
        return task;
    }

    /**
     * The task is returned at once and completes when the callable runs; any exception from call()
     * becomes the task's failure.
     */
    public static <TResult> a_2<TResult> a(Executor executor, final Callable<TResult> callable) {
        c_2.a(executor, "Executor must not be null");
        c_2.a(callable, "Callback must not be null");
        final e task = new e<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.a(callable.call());
                } catch (Exception e) {
                    task.a(e);
                }
            }
        });
        return task;
    }
}
