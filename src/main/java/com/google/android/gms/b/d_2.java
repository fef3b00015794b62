package com.google.android.gms.b;

/**
 * Queue of completion listeners that e flushes once it is complete. Nothing here registers a
 * listener, so a flush has nothing to run.
 */
final class d_2<TResult> {
    public void a(a_2<TResult> task) {
    }
}
