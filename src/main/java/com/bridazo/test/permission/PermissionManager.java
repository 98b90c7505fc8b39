package com.bridazo.test.permission;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the hint that tells the user which permission to grant while a system settings page is
 * open, and takes it away once the permission is granted.
 */
public class PermissionManager {
    public static PermissionManager instance;

    private Toast request;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void requestPermission(Context context, String message, int requestCode) {
        dismissRequest();
        request = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        request.show();
    }

    public void dismissRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
