package com.zenritia.mdd.c;

import android.util.Log;

import com.zenritia.mdd.GlobalVars;
import com.zenritia.mdd.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Lazy, unsynchronized singleton for the calls to the app's server.
 */
public class ConnectionManager {
    private final String logTag = "ConnectionManager";
    private static ConnectionManager instance = null;

    private ConnectionManager(){
    }

    public static ConnectionManager getInstance() {
        if(instance == null) { // Create if not exist
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * Posts the push token to the server address in the server_url resource. A failure is logged,
     * and the next token refresh sends again.
     */
    public void sendRegistrationToServer(String token){
        HttpURLConnection connection = null;
        try {
            // The address comes from a string resource read through GlobalVars.appContext, which
            // must already be set.
            URL url = new URL(GlobalVars.appContext.getString(R.string.server_url));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The stream is closed before getResponseCode, which then waits for the server's
            // reply.
            try (OutputStream out = connection.getOutputStream()) {
                // URL-encoding keeps characters such as + and & in the token inside the form
                // value. A null token throws NullPointerException, which the IOException catch
                // does not handle.
                out.write(("token=" + URLEncoder.encode(token, "UTF-8")).getBytes("UTF-8"));
            }
            Log.d(logTag, "Token sent: " + connection.getResponseCode());
        } catch (IOException e) {
            Log.e(logTag, "Token not sent", e);
        } finally {
            // Null when new URL or openConnection threw before the assignment.
            if(connection != null) {
                connection.disconnect();
            }
        }
    }
}
