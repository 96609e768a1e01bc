package com.altalio.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * log日志工具类
 * Runs the logcat tool, which writes the log to logAllPath (DefData.CopyAllLogToUSB copies it to
 * the USB stick as logAll.txt). Where there is no logcat tool, start() only logs that.
 */
public class LogcatHelper {
    public static String logAllPath;            // 日志文件
    private static Process mLogcatProcess = null;

    private LogcatHelper(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "log");
        dir.mkdirs();
        logAllPath = new File(dir, "logAll.txt").getAbsolutePath();
    }

    public static LogcatHelper newInstance(Context context) {
        return new LogcatHelper(context);
    }

    public void start() {
        // One logcat per process; a second start (MyApplication, then ComAssistantActivity) does nothing.
        if (mLogcatProcess != null) return;
        new File(logAllPath).delete();
        try {
            // -r/-n: at most 2 MB in the file, the older part kept once in logAll.txt.1
            mLogcatProcess = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "-f", logAllPath, "-r", "2048", "-n", "1"});
        } catch (Exception e) {
            Log.i("TAG", "LogcatHelper " + e.getMessage());
        }
    }
}
