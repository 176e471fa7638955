/*
 * Static logging facade: each level writes to logcat and, once setLogFilePath has been given a
 * directory, appends the same line to a file for the current day. Writing to the file is
 * synchronized, and the file is opened and closed for each message.
 */
package com.torvivan.st.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志：输出到logcat，设置了目录时同时按天写入目录下的文件
 */
public class Logger {

    /**
     * Stays null until it is set, which keeps logging to logcat only; the directory is not created
     * here.
     */
    private static String sLogFilePath;

    public static void setLogFilePath(String logFilePath) {
        sLogFilePath = logFilePath;
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null msg into "null", since the logcat calls do not accept a null
        // message.
        Log.v(tag, String.valueOf(msg));
        writeToFile("V", tag, msg, null);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        writeToFile("D", tag, msg, null);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        writeToFile("I", tag, msg, null);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        writeToFile("E", tag, msg, null);
    }

    public static void e(String tag, String msg, Exception e) {
        Log.e(tag, String.valueOf(msg), e);
        writeToFile("E", tag, msg, e);
    }

    /**
     * synchronized so that lines from different threads do not interleave in the file.
     */
    private static synchronized void writeToFile(String level, String tag, String msg, Exception e) {
        if (sLogFilePath == null) {
            return;
        }
        Date now = new Date();
        // The name comes from the current day, so messages roll over to a new file after midnight.
        String fileName = "log_" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now) + ".txt";
        PrintWriter writer = null;
        try {
            // FileWriter opens in append mode. A missing directory makes it throw; that is caught
            // below and reported to logcat only, so logging never fails the caller.
            writer = new PrintWriter(new FileWriter(new File(sLogFilePath, fileName), true));
            writer.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(now)
                    + " " + level + "/" + tag + ": " + msg);
            if (e != null) {
                e.printStackTrace(writer);
            }
        } catch (IOException ioe) {
            Log.e("Logger", "写日志文件失败", ioe);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
