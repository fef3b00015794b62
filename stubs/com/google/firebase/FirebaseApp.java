// Stand-in for Firebase's set-up: Firebase, a cloud service, is not reached here.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
