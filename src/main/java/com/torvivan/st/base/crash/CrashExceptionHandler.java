/*
 * Installed as a thread's uncaught-exception handler, it records the app's version code, version
 * name and package name, adds the crashing stack trace, writes the result to a timestamped text
 * file in the crash log directory, stops all services and kills the process. State passes through
 * the crashInfo field: collectDeviceInfo must run first to create it, because uncaughtException
 * then fills in its error text and writeToLog reads it.
 */
package com.torvivan.st.base.crash;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.torvivan.st.base.config.AppConstants;
import com.torvivan.st.utils.AppPathUtils;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.ServiceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 全局异常捕获处理
 * 1、收集设备基本信息
 * 2、收集导致崩溃的具体的异常信息
 * 3、将应用信息、设备信息、异常信息存储为文件
 *
 */

public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler
{

    private static final String VERSION_SDK = "VERSION_SDK";
    private static final String FINGERPRINT = "FINGERPRINT";
    private static final String VERSION_RELEASE = "VERSION_RELEASE";
    private static final String BRAND = "BRAND";
    private static final String BOARD = "BOARD";
    private static final String DEVICE = "DEVICE";
    private static final String TIME = "TIME";
    /**
     * Created anew on each collectDeviceInfo call and null until then, so the error text can only
     * be stored after that call.
     */
    private CrashInfo crashInfo;
    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        collectDeviceInfo();
        // The stack trace is printed into an in-memory writer so it can be kept as a string next
        // to the package details.
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        crashInfo.error = writer.toString();
        // The log is written before services are stopped and the process is killed, since
        // killProcess ends the process and nothing after it runs.
        writeToLog();

        //服务清空
        ServiceUtils.stopAllService(AppConstants.getApplication());
        //应用退出
        exit();
    }


    public void collectDeviceInfo()
    {
        // If the package lookup fails, this new CrashInfo keeps its default fields and the crash
        // is still logged.
        crashInfo = new CrashInfo();
        try
        {
            PackageManager pm = AppConstants.getApplication().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(AppConstants.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null)
            {
                crashInfo.appVersion = pi.versionCode;
                crashInfo.versionName = pi.versionName;
                crashInfo.packageName = pi.packageName;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Logger.e("CrashExceptionHandler", "无法获取设备信息");
        }
    }

    private void writeToLog()
    {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        // Nothing is written unless external storage is mounted, and in that case the content is
        // not sent to logcat either, because the Log.e call sits inside this branch.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            String filePath = AppPathUtils.getInstance().getCrashLogDir();
            // Names are timestamps to the second plus .txt, so two crashes in the same second
            // share a name and the later write replaces the earlier file.
            String logName = formatter.format(new Date());
            logName += ".txt";
            FileOutputStream fos = null;
            try {
                Log.e("CrashExceptionHandler",crashInfo.getLogContent());
                fos = new FileOutputStream(filePath + File.separator + logName);
                fos.write(crashInfo.getLogContent().getBytes(Charset.forName("UTF-8")));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e)
            {
                e.printStackTrace();
            }finally {
                if (fos!=null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    public void exit()
    {
        Process.killProcess(Process.myPid());
    }

}
