package com.altalio.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常收集工具类
 * Appends every uncaught exception to pathLogcat/fileName (DefData.CopyLogToUSB copies it to the
 * USB stick as logE.txt), then hands the exception on to the handler that was there before.
 */
public class XCrashHandlerUtils implements Thread.UncaughtExceptionHandler {
    public static File pathLogcat;                  // 日志目录
    public static String fileName = "crash.txt";    // 异常日志文件名
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private XCrashHandlerUtils(Context context) {
        pathLogcat = new File(context.getApplicationContext().getFilesDir(), "log");
        pathLogcat.mkdirs();
    }

    public static XCrashHandlerUtils newInstance(Context context) {
        return new XCrashHandlerUtils(context);
    }

    public void init() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // A second init (MyApplication, then ComAssistantActivity) keeps the first one's chain.
        if (mDefaultHandler instanceof XCrashHandlerUtils) return;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            PrintWriter pw = new PrintWriter(new FileWriter(new File(pathLogcat, fileName), true));
            pw.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " thread " + t.getName());
            e.printStackTrace(pw);
            pw.println();
            pw.close();
        } catch (Exception ex) {
            Log.i("TAG", "XCrashHandlerUtils " + ex.getMessage());
        }
        if (mDefaultHandler != null) mDefaultHandler.uncaughtException(t, e);
    }
}
