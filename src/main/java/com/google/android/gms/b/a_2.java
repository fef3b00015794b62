package com.google.android.gms.b;

/**
 * The task type that b_2 returns and e completes.
 */
public abstract class a_2<TResult> {
}
