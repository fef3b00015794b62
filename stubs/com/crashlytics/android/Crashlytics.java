// Stand-in for the crash reporter: the reporting service is not served here, so the user it is
// told of goes nowhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public static void setUserEmail(String email) {
    }

    public static void setUserIdentifier(String identifier) {
    }
}
