/*
 * Shows the off-delay and the settings fragment, and saves a new delay when the save button is
 * pressed. It also asks for the required permissions and starts MyService when the stored settings
 * enable it and it is not already running. The delay is stored in GlobalVars as seconds times
 * getMultiply() and shown divided back into seconds.
 */
package com.zenritia.mdd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.EditText;

import com.zenritia.commontools.activity.BaseActivity;
import com.zenritia.commontools.helper.CommonHelper;
import com.zenritia.commontools.helper.PermissionHelper;
import com.zenritia.mdd.AppPermissions;
import com.zenritia.mdd.GlobalVars;
import com.zenritia.mdd.MyService;
import com.zenritia.mdd.R;

/**
 * The settings, the off-delay in seconds, and the start of the background service.
 */
public class MainActivity extends BaseActivity {
    private static final int PERMISSION_REQUEST = 1;
    private EditText intervalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final GlobalVars globalVars = GlobalVars.getInstance();
        intervalText = findViewById(R.id.interval);
        // Integer division turns the stored value back into seconds; with the multiplier of 1000
        // that the tests show, a stored 10000 appears as 10.
        intervalText.setText(String.valueOf(globalVars.getInterval() / globalVars.getMultiply()));
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String seconds = intervalText.getText().toString().trim();
                if(seconds.isEmpty()){
                    showSweetErrorAlert(getString(R.string.interval_empty), null);
                } else {
                    globalVars.setInterval(Integer.parseInt(seconds) * globalVars.getMultiply());
                }
            }
        });

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the settings fragment itself, so replacing it again is skipped.
        if(savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
        }

        PermissionHelper.verifyAndRequestPermissions(this, AppPermissions.REQUIRED_PERMISSIONS, PERMISSION_REQUEST);

        // The service starts only when at least one of its switches is on and no instance of it is
        // already running.
        if(globalVars.isServiceEnabled() && !CommonHelper.isServiceRunning(MyService.class, this)){
            startService(new Intent(this, MyService.class));
        }
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
