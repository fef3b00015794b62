/*
 * Loads every MDDNotification from the default Realm, copies each title and message into a map,
 * and shows them in a two-line list. The adapter's from and to arrays match the keys title and
 * message to the list item's two text views.
 */
package com.zenritia.mdd.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zenritia.commontools.activity.BaseActivity;
import com.zenritia.mdd.R;
import com.zenritia.mdd.model.MDDNotification;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the stored push messages, title and message each.
 */
public class NotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        List<Map<String, String>> rows = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        for(MDDNotification notification : realm.where(MDDNotification.class).findAll()){
            Map<String, String> row = new HashMap<>();
            row.put("title", notification.getTitle());
            row.put("message", notification.getMessage());
            rows.add(row);
        }
        // The rows hold plain strings copied out of the records, so the Realm can be closed before
        // the list draws them.
        realm.close();
        ListView list = findViewById(R.id.notification_list);
        list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "message"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
