package com.zenbefen.android.util.rom;

public class PermissionUtil {

    /** The answer to a runtime permission request. */
    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }
}
