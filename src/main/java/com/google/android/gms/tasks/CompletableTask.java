package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

/**
 * A task that may be completed exactly once, with either a result or an exception; a second
 * completion fails the check in checkNotComplete().
 */
final class CompletableTask<TResult> extends Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final Object lock = new Object();
    private final CompletionListenerQueue<TResult> listenerQueue = new CompletionListenerQueue<>();

    /**
     * Must be called while holding lock, so the check and the setting of complete happen as one
     * step and two threads cannot both complete the task.
     */
    private void checkNotComplete() {
        Preconditions.checkState(!this.complete, "Task is already complete");
    }


    public void setException(Exception error) {
        // A null error is refused before the lock is taken, so the task stays incomplete and can
        // still be completed.
        Preconditions.checkNotNull(error, "Exception must not be null");
        synchronized(this.lock) {
            this.checkNotComplete();
            this.complete = true;
            this.exception = error;
        }

        // Done outside the lock, so code run by the listener queue is not called while holding it.
        this.listenerQueue.flush(this);
    }

    public void setResult(TResult result) {
        // A null result is accepted here, unlike a null exception.
        synchronized(this.lock) {
            this.checkNotComplete();
            this.complete = true;
            this.result = result;
        }

        this.listenerQueue.flush(this);
    }
}
