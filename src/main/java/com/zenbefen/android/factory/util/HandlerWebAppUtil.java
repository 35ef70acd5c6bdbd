/*
 * Lets web pages act on other apps: it checks whether a package is installed, starts an app with
 * string extras, opens the system install and uninstall screens, and downloads files through
 * DataRequestUtil. downloadAndInstall combines these: it takes a file name from the URL with
 * getApkName, downloads under a temporary name, renames the file when the download succeeds and
 * then calls InstallApp. The static isLoading flag, shared by all calls, lets only one such
 * download run at a time.
 */
package com.zenbefen.android.factory.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.didiglobal.booster.instrument.ShadowToast;
import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.util.HGLNet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HandlerWebAppUtil {

    /**
     * Set when downloadAndInstall starts a download and cleared on success, on error or when
     * progress reaches 100; while it is set, later downloadAndInstall calls return right after
     * creating the folder.
     */
    static boolean isLoading;

    /**
     * 获取已安装的非系统应用包名列表
     *
     * @param mContext
     * @return 非系统应用的包名
     */
    private static List<String> getInstalledPackages(Context mContext) {
        List<String> packages = new ArrayList<String>();
        List<PackageInfo> packageInfos = mContext.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo pkgInfo = packageInfos.get(i);
            // Only collect non-system apps
            if ((pkgInfo.applicationInfo.flags & pkgInfo.applicationInfo.FLAG_SYSTEM) == 0) {
                packages.add(pkgInfo.packageName);
            }
        }
        return packages;
    }

    //判断系统中是否存在某个APP
    public static boolean getAppState(String packageName,Context mContext){
        // Only non-system packages are listed, so a system app counts as not installed; each call
        // reads the full package list again.
        List<String> packages = getInstalledPackages(mContext);
        for (String s : packages){
            if (TextUtils.equals(packageName,s)){
                return true;
            }
        }
        return false;
    }

    /**
     * 打开软件
     * @param packageName
     * @param mainActivity 为空时使用默认启动页
     * @param params 以 key=value&key=value 形式传入的附加参数
     */
    public static void openApp(Context mContext, String packageName, String mainActivity, String params) {
        // Any exception in either branch, such as no matching activity, ends in the error toast
        // and does not reach the caller.
        try {
            if (!TextUtils.isEmpty(mainActivity)) {
                ComponentName componentName = new ComponentName(packageName,
                        mainActivity);
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                if (!TextUtils.isEmpty(params)) {
                    // Each "key=value" pair becomes a string extra, so "id=5&from=web" adds id "5"
                    // and from "web"; a pair with no "=" throws and ends in the catch, and any
                    // text after a second "=" is dropped.
                    String[] str = params.split("&");
                    for (String result : str) {
                        String[] s = result.split("=");
                        intent.putExtra(s[0], s[1]);
                    }
                }
                // With a component set explicitly, that component alone picks the target, and the
                // VIEW action plays no part in finding it.
                intent.setComponent(componentName);
                mContext.startActivity(intent);
            } else {
                // Returns null when the package cannot be launched.
                Intent intent = mContext.getPackageManager()
                        .getLaunchIntentForPackage(packageName);
                if (!TextUtils.isEmpty(params)) {
                    String[] str = params.split("&");
                    for (String result : str) {
                        String[] s = result.split("=");
                        intent.putExtra(s[0], s[1]);
                    }
                }
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            ShadowToast.show(Toast.makeText(mContext, R.string.web_open_app_error, Toast.LENGTH_LONG));
        }
    }

    /**
     * 打开系统安装界面安装APK
     */
    public static void InstallApp(Context mContext, String downLoadPath) {

        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(downLoadPath);
        // From Android 7 a file:// address may not leave the app, so the installer gets a content
        // address of the manifest's FileProvider and the right to read it.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        i.setDataAndType(uri,
                "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an Activity start the installer.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(i);
    }

    /**
     * 打开系统卸载界面
     */
    public static void uninstallApp(Context mContext, String packageName) {
        // The "package:" scheme names the app that ACTION_DELETE removes; unlike the install path,
        // no NEW_TASK flag is added.
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        mContext.startActivity(uninstallIntent);
    }

    public static String getApkName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // For a path ending "/pkg/app-1.2.apk", start falls after the last slash and end on the
        // last dot, which gives "app-1.2"; for ".../pkg/tool" the last dot comes earlier, for
        // example in the host, so the result is "tool".
        int start = url.lastIndexOf("/") + 1;
        int end = url.lastIndexOf(".");
        // A last segment without an extension is the name as a whole.
        if (end < start) {
            end = url.length();
        }
        return url.substring(start, end);
    }

    /**
     * 下载文件到指定目录，返回文件路径
     */
    public static String download(final Context mContext, String url, String downLoadDir) {
        // The name carries no extension, and downLoadDir is joined with no separator in between,
        // so it must end with one.
        String apkName = getApkName(url);
        String filepath = downLoadDir + apkName;
        if (!new File(downLoadDir).exists()) {
            new File(downLoadDir).mkdirs();
        }
        // The path comes back at once in both cases; for a new download the file may not exist yet
        // when the caller receives it.
        if (new File(filepath).exists()) {
            ShadowToast.show(Toast.makeText(mContext, R.string.web_file_exist, Toast.LENGTH_LONG));
            return filepath;
        }

        DataRequestUtil.getInstance(mContext).downLoad(url, downLoadDir, apkName, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                ShadowToast.show(Toast.makeText(mContext, R.string.web_download_success, Toast.LENGTH_SHORT));
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String strMsg) {
                ShadowToast.show(Toast.makeText(mContext, R.string.web_download_fail, Toast.LENGTH_SHORT));
                System.out.println("strMsg:" + strMsg);
            }
        }, null);
        return filepath;
    }

    /**
     * 下载APK并在完成后安装
     *
     * @param mContext
     * @param url
     * @param downLoadDir 为空时使用 /sdcard/
     */
    public static void downloadAndInstall(final Context mContext, String url, String downLoadDir) {
        if (TextUtils.isEmpty(downLoadDir)) {
            downLoadDir = "/sdcard/";
        }
        String apkName = getApkName(url);
        final String filepath = downLoadDir + apkName;
        if (!new File(downLoadDir).exists()) {
            new File(downLoadDir).mkdirs();
        }
        // The check comes after the folder is created but before any file is deleted, so a running
        // download keeps its temporary file.
        if (isLoading)
            return;

        // Removes a temporary file left by a run that never got to the rename; with "/sdcard/" and
        // "app.apk" the temporary file is "/sdcard/app.tmp" and the final one "/sdcard/app.apk".
        File f = new File(filepath + ".tmp");
        if (f.exists()) {
            f.delete();
        }
        // A package that is already downloaded goes straight to the installer and is not fetched
        // again.
        if (new File(filepath + ".apk").exists()) {
            ShadowToast.show(Toast.makeText(mContext, R.string.web_file_exist, Toast.LENGTH_LONG));
            HandlerWebAppUtil.InstallApp(mContext, filepath + ".apk");
            return;
        }

        isLoading = true;
        // Data is written under the temporary name and renamed to .apk only on success, so a
        // half-written file never passes the existence check above.
        DataRequestUtil.getInstance(mContext).downLoad(url, downLoadDir, apkName + ".tmp", new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                ShadowToast.show(Toast.makeText(mContext, R.string.web_download_success, Toast.LENGTH_SHORT));
                isLoading = false;
                file.renameTo(new File(filepath + ".apk"));
                HandlerWebAppUtil.InstallApp(mContext, filepath + ".apk");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String strMsg) {
                ShadowToast.show(Toast.makeText(mContext, R.string.web_download_fail, Toast.LENGTH_SHORT));
                isLoading = false;
                System.out.println("strMsg:" + strMsg);
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int progress) {
                // Progress also sets and clears the flag, so it is already cleared at 100, before
                // the success callback arrives.
                if (progress < 100) {
                    isLoading = true;
                } else {
                    isLoading = false;
                }
            }
        });
    }



}
