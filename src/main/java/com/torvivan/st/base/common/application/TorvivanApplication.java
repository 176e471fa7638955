/*
 * Sets up process-wide state when the app process starts. onCreate stores this object in the
 * static field that getInstance() returns, prepares the app directories and the log file path, and
 * installs a default crash handler. It then initialises the map SDK and the DBFlow database, with
 * databases opened at init.
 */
package com.torvivan.st.base.common.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.torvivan.st.base.crash.CrashExceptionHandler;
import com.torvivan.st.utils.AppPathUtils;
import com.torvivan.st.utils.Logger;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.LinkedList;

public class TorvivanApplication extends Application {

    private static TorvivanApplication sInstance;
    private static final String TAG = TorvivanApplication.class.getSimpleName();
    public LinkedList<Activity> mActivityStack;

    /**
     * Public and mutable, so any code can set it; the static getter only reads it, and it starts
     * as false.
     */
    public static boolean isFristLogin = false;

    public static boolean isFristLogin() {
        return isFristLogin;
    }

    /**
     * 返回应用实例对象，必须在Application#onCreate()中先初始化对象;
     */
    public static TorvivanApplication getInstance() {
        if (sInstance == null) {
            throw new NullPointerException("请在Application#onCreate()中初始化Application单例");
        }
        return sInstance;
    }

    /**
     * 获取实例
     */
    public static TorvivanApplication getInstance(Context context) {
        // Reads the application from the given context, so this works before onCreate sets
        // sInstance; the cast throws ClassCastException if that application is not a
        // TorvivanApplication.
        return (TorvivanApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Runs before the next line, which reads the log directory from the same AppPathUtils
        // instance.
        AppPathUtils.getInstance().initAppDirPath(this);
        Logger.setLogFilePath(AppPathUtils.getInstance().getLogDir());
        //初始化全局 UncaughtExceptionHandler
        Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler());
        mActivityStack = new LinkedList<Activity>();

        //百度地图的初始化
        SDKInitializer.initialize(this);
        // 配置数据库信息 初始化数据库 并且打开数据库
        FlowConfig dbConfig = new FlowConfig.Builder(this)
                .openDatabasesOnInit(true).build();
        FlowManager.init(dbConfig);
    }
}
