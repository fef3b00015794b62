/*
 * When Firebase issues a new instance ID token, reads it, writes it to the debug log and hands it
 * to ConnectionManager's sendRegistrationToServer.
 */
package com.zenritia.mdd.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zenritia.mdd.c.ConnectionManager;

public class MDDFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private final String logTag = "FirebaseInstanceID";

    /**
     * Called when the InstanceID token is refreshed.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d(logTag, "Refreshed token: " + refreshedToken);

        // Called on each refresh, so ConnectionManager receives every new token in turn.
        ConnectionManager.getInstance().sendRegistrationToServer(refreshedToken);
    }

}
