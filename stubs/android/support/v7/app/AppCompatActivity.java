// Stand-in for appcompat's AppCompatActivity: appcompat needs android.arch.lifecycle, which is
// not served here. Like the real one it takes the permission-request callback.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class AppCompatActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
}
