package com.lingxi.common.util.utilCode;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the utilCode PermissionUtils (not served): asks whether the app holds the
 * permissions (a permission group stands for its permissions) and calls back granted or denied.
 * It shows no request dialog.
 */
public class PermissionUtils {
    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    final List<String> permissions = new ArrayList<>();
    SimpleCallback callback;

    public static PermissionUtils permission(String... permissions) {
        PermissionUtils utils = new PermissionUtils();
        for (String permission : permissions) {
            utils.permissions.add(permission.equals(android.Manifest.permission_group.CAMERA) ? android.Manifest.permission.CAMERA : permission);
        }
        return utils;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        for (String permission : permissions) {
            if (AppContextProvider.getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (callback != null) callback.onDenied();
                return;
            }
        }
        if (callback != null) callback.onGranted();
    }
}
