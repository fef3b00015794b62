/*
 * Checks a list of runtime permissions against what has been granted, and one variant also asks
 * the user for the missing ones. Both methods collect the permissions not yet granted and count an
 * empty result as success.
 */
package com.zenritia.commontools.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * Returns true only when nothing is missing. Otherwise it requests just the missing
     * permissions and returns false, and the answer arrives later through the activity's callback
     * for requestCode. No request is made if the activity does not implement
     * OnRequestPermissionsResultCallback.
     */
    public static boolean verifyAndRequestPermissions(Activity activity, List<String> permissions, int requestCode) {
        final List<String> permissionsMissing = new ArrayList<>();
        for(String permission: permissions ) {
            if(ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsMissing.add(permission);
            }
        }
        if(permissionsMissing.size() == 0) {
            // all permissions are granted
            return true;
        } else if(activity instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
            ActivityCompat.requestPermissions(activity, permissionsMissing.toArray(new String[permissionsMissing.size()]), requestCode);
        }

        return false;
    }

    /**
     * Checks only and never requests. An empty permissions list returns true.
     */
    public static boolean verifyPermissions(Context context, List<String> permissions) {
        final List<String> permissionsMissing = new ArrayList<>();
        for(String permission: permissions ) {
            if(ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsMissing.add(permission);
            }
        }
        return permissionsMissing.size() == 0;
    }
}
