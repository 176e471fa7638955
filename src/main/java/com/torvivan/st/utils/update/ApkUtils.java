/*
 * Looks up installed packages through PackageManager, turning an unknown package name into null,
 * and opens the system installer for an APK file.
 */
package com.torvivan.st.utils.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class ApkUtils {

    /**
     * 已安装应用的包信息，未安装时返回null
     */
    public static PackageInfo getInstalledApkPackageInfo(Context context, String packageName) {
        try {
            // Flags 0 leave optional parts, such as signatures, out of the returned PackageInfo.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 已安装应用的apk路径，未安装时返回null
     */
    public static String getSourceApkPath(Context context, String packageName) {
        try {
            // sourceDir is the path of the installed base APK. UpdateTest points it at its own
            // file to stand as the installed package.
            return context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 打开系统安装界面安装apkPath
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context, such as the application, start the installer
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
