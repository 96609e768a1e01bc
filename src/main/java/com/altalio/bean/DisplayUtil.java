/*
 * Resets an activity's resources to the display's initial density, read by reflection from the
 * window manager service, so that a density chosen in the system settings has no effect on the
 * layout. setDefaultDisplay stops when that lookup gives -1 or the density already matches.
 * Otherwise it rewrites the configuration and display metrics and applies them with
 * updateConfiguration. Views built afterwards use the new values.
 */
package com.altalio.bean;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.lang.reflect.Method;

/**
 * 屏幕密度工具类
 * Layouts are drawn for the screen's own density; a density the user set in the system display
 * settings is undone for the activity.
 */
public class DisplayUtil {

    public static void setDefaultDisplay(Activity activity) {
        int densityDpi = getInitialDisplayDensity();
        if (densityDpi <= 0) return;    // 取不到出厂密度时保持不变
        Resources res = activity.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        if (config.densityDpi == densityDpi) return;
        // Keeps the user's font scale: with density 2.0 and scaledDensity 2.6, the ratio 1.3 is
        // carried over to the new density.
        float scale = dm.scaledDensity / dm.density;
        config.densityDpi = densityDpi;
        dm.densityDpi = densityDpi;
        // DENSITY_DEFAULT is 160, so 320 dpi gives a density of 2.0.
        dm.density = densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        dm.scaledDensity = dm.density * scale;
        res.updateConfiguration(config, dm);
    }

    /**
     * 出厂屏幕密度：IWindowManager.getInitialDisplayDensity 为隐藏接口，通过反射调用；失败返回 -1
     */
    private static int getInitialDisplayDensity() {
        try {
            Class<?> clazz = Class.forName("android.view.WindowManagerGlobal");
            Object iwm = clazz.getMethod("getWindowManagerService").invoke(null);
            Method method = iwm.getClass().getMethod("getInitialDisplayDensity", int.class);
            return (Integer) method.invoke(iwm, Display.DEFAULT_DISPLAY);
        } catch (Exception e) {
            Log.i("TAG", "getInitialDisplayDensity " + e);
            return -1;
        }
    }
}
