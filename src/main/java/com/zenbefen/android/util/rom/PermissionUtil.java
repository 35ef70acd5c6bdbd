package com.zenbefen.android.util.rom;

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

public class PermissionUtil {

    /** What taking or picking a photo needs. */
    public static String[] getCameraPermission() {
        return new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /** Whether all the permissions are granted. */
    public static boolean checkPermission(Context context, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The answer to a runtime permission request. */
    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }
}
