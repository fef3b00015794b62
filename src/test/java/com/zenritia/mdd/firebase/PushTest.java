/*
 * Delivers pushes by starting the messaging service with the extras that its base class turns into
 * a RemoteMessage, then checks what lands in Realm and what NotificationActivity lists. A second
 * test stands up a local HTTP server at server_url and checks that a token refresh posts the
 * current token there.
 */
package com.zenritia.mdd.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sun.net.httpserver.HttpServer;
import com.zenritia.mdd.R;
import com.zenritia.mdd.TestSupport;
import com.zenritia.mdd.activity.NotificationActivity;
import com.zenritia.mdd.model.MDDNotification;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshGlobals();
        app = RuntimeEnvironment.getApplication();
    }

    private void push(String body) {
        Intent message = new Intent(app, MDDFirebaseMessagingService.class)
                .putExtra("from", "sender").putExtra("gcm.notification.body", body);
        Robolectric.buildService(MDDFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void eachPushIsStoredAndListed() {
        // Stored objects can remain from earlier tests, so the count is taken relative to what is
        // already there.
        int before = Realm.getDefaultInstance().where(MDDNotification.class).findAll().size();
        push("first push");
        push("second push");

        List<MDDNotification> stored = Realm.getDefaultInstance().where(MDDNotification.class).findAll();
        assertEquals(before + 2, stored.size());
        // Objects are listed in insertion order, so the last one is the second push and the one
        // before it is the first.
        MDDNotification last = stored.get(stored.size() - 1);
        assertEquals("second push", last.getTitle());
        assertEquals("A", last.getFunction());
        assertTrue(last.getMessage().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        // Handling a push starts NotificationActivity; that intent is reused below so the activity
        // gets the same extras.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, opened).setup().get();
        ListAdapter list = ((ListView) activity.findViewById(R.id.notification_list)).getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each adapter item is a map with title and message keys. Rows are compared as title |
            // message and found with contains, since earlier pushes may be listed too.
            shown.add(((Map<?, ?>) list.getItem(i)).get("title") + " | " + ((Map<?, ?>) list.getItem(i)).get("message"));
        }
        assertTrue(shown.contains("first push | " + stored.get(stored.size() - 2).getMessage()));
        assertTrue(shown.contains("second push | " + last.getMessage()));
    }

    @Test
    public void refreshedTokenReachesTheServer() throws Exception {
        URI address = URI.create(app.getString(R.string.server_url));
        final List<String> received = new ArrayList<>();
        // Listening on the host, port and path of server_url makes the service's request arrive
        // here.
        HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                // Records the method and the decoded form body, for example POST token= followed
                // by the token.
                received.add(exchange.getRequestMethod() + " " + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // The assertion made right after stopping the server expects the request to be done by
            // the time onTokenRefresh returns.
            Robolectric.buildService(MDDFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        } finally {
            server.stop(0);
        }
        // Exactly one request is expected. The instance id gives the same token for the whole
        // process, so reading it afterwards matches what was sent.
        assertEquals(List.of("POST token=" + FirebaseInstanceId.getInstance().getToken()), received);
    }
}
