/*
 * At process start, installs the crash handler from XCrashHandlerUtils and then starts log capture
 * through LogcatHelper, before any activity is created.
 */
package com.altalio.demo;

import android.app.Application;

import com.altalio.utils.LogcatHelper;
import com.altalio.utils.XCrashHandlerUtils;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        XCrashHandlerUtils.newInstance(this).init();
        LogcatHelper.newInstance(this).start();
    }
}
