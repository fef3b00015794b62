// Stand-in for the argument checks of Google Play services, which is not served here:
// the two checks that com.google.android.gms.b.b_2 and e call.
package com.google.android.gms.common.internal;

public final class c_2 {
    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void a(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
