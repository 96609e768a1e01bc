/*
 * Starts the panel inside Robolectric for outside use and keeps it running. run builds the main
 * activity and, optionally, a second screen named by a system property. It then advances the main
 * looper in 10 ms steps until the time limit. hostTask supplies host behaviour Robolectric lacks
 * and is also called by the test classes before they build activities; idleUntil is the shared
 * wait that keeps the looper turning.
 */
package com.altalio.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.IEthernetManager;
import android.os.Looper;

import com.altalio.comunicate.MinaClientThread;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * 启动面板（不是测试）：在 Robolectric 里按安卓的方式建 MyApplication 和启动界面 ComAssistantActivity，
 * 主循环一直转，直到进程被停或 -Dpanel.seconds 秒到。由 start.sh 调用：
 * mvn -B test -Dtest=PanelStart -Dpanel.seconds=N -Dserialport.dir=DIR [-Dpanel.screen=界面]
 */
@RunWith(RobolectricTestRunner.class)
public class PanelStart {
    @Test
    public void run() throws Exception {
        // Zero, the default, means no limit, so the loop below runs until the process is stopped.
        long seconds = Long.getLong("panel.seconds", 0);
        long end = System.currentTimeMillis() + seconds * 1000;
        hostTask();
        Robolectric.buildActivity(ComAssistantActivity.class).setup();
        // -Dpanel.screen=名字：宿主按组件名再启动这个界面（设备上 am start -n com.altalio.demo/.名字）
        String screen = System.getProperty("panel.screen", "");
        if (!screen.isEmpty()) {
            Intent intent = new Intent().setComponent(new ComponentName("com.altalio.demo", "com.altalio.demo." + screen));
            // The class name is taken from the intent's component and must name an Activity
            // subclass.
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            System.out.println("started " + intent.getComponent().flattenToShortString());
        }
        // 主界面已在听广播：告诉 start.sh 可以接上 DSP 替身了
        if (System.getProperty("serialport.dir") != null) {
            // Creates an empty marker file; an existing one is left as it is.
            new File(System.getProperty("serialport.dir"), "up").createNewFile();
        }
        boolean told = false;
        while (seconds == 0 || System.currentTimeMillis() < end) {
            // The real sleep gives the server and serial threads time to work; the looper clock
            // then moves the same 10 ms, so delayed messages posted on it come due.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // end - seconds*1000 is the start time, so the banner prints once, 3 s after start,
            // even when seconds is 0; with seconds = 60 started at T, end is T + 60000 and the
            // check is T + 3000.
            if (!told && System.currentTimeMillis() > end - seconds * 1000 + 3000) {
                told = true;
                System.out.println("panel up: WebSocket ws://localhost:5000, web page http://localhost:8080/, TCP port "
                        + MinaClientThread.PORT + ", UDP discovery 6001");
            }
        }
    }

    /**
     * 宿主（安卓）报告的当前任务：面板的界面在最上面；
     * 设备都有的以太网服务（Robolectric 没有）：没有网口的 IEthernetManager 替身；
     * 设备按应用的 targetSdk 检查画布的裁剪操作（Robolectric 不检查）
     */
    public static void hostTask() {
        // Canvas clip checks follow the app's targetSdk, set through a reflective call to
        // Canvas.setCompatibilityVersion.
        ReflectionHelpers.callStaticMethod(Canvas.class, "setCompatibilityVersion", ReflectionHelpers.ClassParameter.from(int.class,
                RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion));
        // Every call on the proxy returns an empty String[] for methods returning String[] and
        // null for all other methods.
        ShadowServiceManager.addBinderService(Context.ETHERNET_SERVICE, IEthernetManager.class,
                (IEthernetManager) Proxy.newProxyInstance(IEthernetManager.class.getClassLoader(),
                        new Class<?>[]{IEthernetManager.class},
                        (proxy, method, args) -> method.getReturnType() == String[].class ? new String[0] : null));
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, ComAssistantActivity.class);
        // The panel's main activity is reported as the top of the only running task.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** 主循环照转，等到 done 成立（15 s 内，否则测试失败） */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            // The condition is tested first, so an already true condition returns at once;
            // otherwise the test fails once 15 s have passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
