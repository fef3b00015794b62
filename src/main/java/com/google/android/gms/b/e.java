package com.google.android.gms.b;

import com.google.android.gms.common.internal.c_2;

/**
 * A task that may be completed exactly once, with either a result or an exception; a second
 * completion fails the check in a().
 */
final class e<TResult> extends a_2<TResult> {
    private boolean c;
    private TResult d;
    private Exception e;
    private final Object a = new Object();
    private final d_2<TResult> b = new d_2<>();

    private void a() {
        c_2.a(!this.c, "Task is already complete");
    }


    public void a(Exception error) {
        c_2.a(error, "Exception must not be null");
        synchronized(this.a) {
            this.a();
            this.c = true;
            this.e = error;
        }

        // Done outside the lock, so code run by b is not called while holding a.
        this.b.a(this);
    }

    public void a(TResult result) {
        // A null result is accepted here, unlike a null exception.
        synchronized(this.a) {
            this.a();
            this.c = true;
            this.d = result;
        }

        this.b.a(this);
    }
}
