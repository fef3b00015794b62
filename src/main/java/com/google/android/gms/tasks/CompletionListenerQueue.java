package com.google.android.gms.tasks;

/**
 * Queue of completion listeners that CompletableTask flushes once it is complete. Nothing here
 * registers a listener, so a flush has nothing to run.
 */
final class CompletionListenerQueue<TResult> {
    /**
     * Intentionally empty. CompletableTask calls this after every completion, outside its lock.
     */
    public void flush(Task<TResult> task) {
    }
}
