/*
 * Collects the app identity and error text set by the caller, then renders them with build and
 * device fields into one plain-text crash log: KEY=value lines, a blank line, then the error.
 */
package com.torvivan.st.base.crash;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 崩溃日志内容：应用信息、设备信息、异常堆栈
 */
public class CrashInfo {

    public String packageName;
    public int appVersion;
    public String versionName;
    public String error;
    /**
     * The time is taken when the object is created, so TIME in the log is the construction time,
     * not the time getLogContent runs.
     */
    private final long mTime = System.currentTimeMillis();

    public String getLogContent() {
        StringBuilder sb = new StringBuilder();
        sb.append("TIME=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mTime))).append('\n');
        sb.append("PACKAGE_NAME=").append(packageName).append('\n');
        sb.append("VERSION_CODE=").append(appVersion).append('\n');
        sb.append("VERSION_NAME=").append(versionName).append('\n');
        sb.append("VERSION_SDK=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("VERSION_RELEASE=").append(Build.VERSION.RELEASE).append('\n');
        sb.append("FINGERPRINT=").append(Build.FINGERPRINT).append('\n');
        sb.append("BRAND=").append(Build.BRAND).append('\n');
        sb.append("BOARD=").append(Build.BOARD).append('\n');
        sb.append("DEVICE=").append(Build.DEVICE).append('\n');
        // The blank line separates the header fields from the error text; a null error is printed
        // as the text null.
        sb.append('\n').append(error);
        return sb.toString();
    }
}
