/*
 * Each screen sets its context, activity and inflater fields, then registers itself in
 * BaseApplication's open-screen list on create and leaves it on destroy. requestPermission either
 * answers at once when everything is already granted, or stores the callback and asks the system.
 * onRequestPermissionsResult then hands the stored callback a single granted or denied answer.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.util.rom.PermissionUtil;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The base of the app's screens: context, activity and inflater fields, the module data hook and
 * runtime permission requests answered through a callback.
 */
public class BaseFragmentActivity extends FragmentActivity {
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    /**
     * Holds one pending request. A second request before the first is answered replaces it, so
     * only the later callback hears the result.
     */
    private PermissionUtil.IPermissionCallBack permissionCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mLayoutInflater = LayoutInflater.from(this);
        // Lets BaseApplication.exitApp finish this screen. The matching removal is in onDestroy.
        BaseApplication.getInstance().activities.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().activities.remove(this);
    }

    /**
     * Reads the module data of the screen; subclasses that have a module override it.
     */
    protected void getModuleData() {
    }

    /**
     * When all permissions are held, the callback fires synchronously and nothing is stored.
     * requestCode goes to the system but the result handler does not check it.
     */
    public void requestPermission(int requestCode, String[] permName, PermissionUtil.IPermissionCallBack permissionCallback) {
        if (EasyPermissions.hasPermissions(this, permName)) {
            permissionCallback.permissionsGranted();
            return;
        }
        permissionCallBack = permissionCallback;
        ActivityCompat.requestPermissions(this, permName, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Taken and cleared before use, so a callback that starts a new request keeps its new
        // callback, and a repeated result call does nothing.
        PermissionUtil.IPermissionCallBack callBack = permissionCallBack;
        permissionCallBack = null;
        if (callBack == null) {
            return;
        }
        // Any single refusal gives permissionsDenied once and stops. Only when no result is
        // refused does permissionsGranted run, which includes an empty grantResults array.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callBack.permissionsDenied();
                return;
            }
        }
        callBack.permissionsGranted();
    }
}
