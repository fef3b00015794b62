package com.google.android.gms.tasks;

/**
 * The task type that Tasks returns and CompletableTask completes.
 */
public abstract class Task<TResult> {
}
