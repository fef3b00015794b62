/*
 * Lists the runtime permissions the app checks: account access and phone state. Arrays.asList
 * gives a fixed-size list that cannot grow or shrink.
 */
package com.zenritia.mdd;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

public class AppPermissions {
    public final static List<String> REQUIRED_PERMISSIONS = Arrays.asList(
                                                            Manifest.permission.GET_ACCOUNTS,
                                                            Manifest.permission.READ_PHONE_STATE
    );
}
