/*
 * Checks and requests, for one activity, the runtime permissions to read and write external
 * storage and to use the camera. verifyStoragePermissions asks the system to prompt for all three
 * together whenever any one is missing. getPermisionString reports which of them are still missing
 * as readable text.
 */
package com.ixrebex;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class RequestUserPermission {
    // Storage and camera permissions
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * These three permissions are requested as one array, so the system prompt covers the whole
     * set even when only one of them is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private AppCompatActivity activity;

    public RequestUserPermission(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Checks if the app has storage and camera permissions.
     * If any of them is missing, the user will be prompted to grant permissions.
     */
    public void verifyStoragePermissions() {
        // Before Android 6.0 these permissions are granted at install time, so there is nothing to
        // check or request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        int permission_w = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission_r = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission_camera = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        JKLog.d("RequestUserPermission", permission_w + " " + permission_r + " " + permission_camera);
        // Each check returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the sum is 0
        // only when all three are granted. For example, a missing camera permission gives 0 + 0 -
        // 1 = -1, which triggers the request.
        if (permission_w + permission_r + permission_camera != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }

    }

    public String getPermisionString() {
        StringBuilder permissionStr = new StringBuilder();

        // Missing permissions are listed in the order write, read, camera, one per line. The
        // camera line has no trailing newline.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionStr.append("No WRITE_EXTERNAL_STORAGE Permission\n");
        }

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionStr.append("No READ_EXTERNAL_STORAGE Permission\n");
        }

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionStr.append("No CAMERA Permission");
        }
        // An empty builder means all three checks passed.
        if (TextUtils.isEmpty(permissionStr.toString())) {
            return "Permission is OK!";
        } else {
            return permissionStr.toString();
        }
    }
}
