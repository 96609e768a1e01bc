/*
 * Turns the device's Wi-Fi hotspot on or off and reads its state through the WifiManager obtained
 * from the application context. setWifiApEnabled builds a WifiConfiguration from the SSID,
 * password and security type. It passes that configuration with the on/off flag to the framework
 * method, and getWifiAPState returns the framework's state code.
 */
package com.altalio.struct;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Wifi热点类
 * setWifiApEnabled and getWifiApState are hidden framework methods, reached through reflection.
 * Where a framework lacks them, both log the failure and report false / -1.
 */
public class WifiAPUtil {
    public static final int WIFI_AP_STATE_ENABLED = 13;    // 与框架隐藏常量 WifiManager.WIFI_AP_STATE_ENABLED 相同

    public enum WifiSecurityType {
        WIFICIPHER_WPA2, WIFICIPHER_NOPASS
    }

    private WifiManager mWifiManager;

    public WifiAPUtil(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 开关热点。开热点前先关闭wifi（两者不能同时打开）
     */
    public boolean setWifiApEnabled(boolean enabled, String ssid, String password, WifiSecurityType type) {
        // This happens only when switching the hotspot on, so switching it off leaves Wi-Fi as it
        // is.
        if (enabled && mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        // Only the WPA2 type uses the password, and for the open type it is ignored.
        if (type == WifiSecurityType.WIFICIPHER_WPA2) {
            config.preSharedKey = password;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedKeyManagement.set(4);    // WifiConfiguration.KeyMgmt.WPA2_PSK（隐藏常量）
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        try {
            // getMethod looks up public methods on the runtime class, including inherited ones. A
            // missing method or a failing call ends in the catch below, which returns false.
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(mWifiManager, config, enabled);
        } catch (Exception e) {
            Log.i("TAG", "setWifiApEnabled " + e);
            return false;
        }
    }

    /**
     * 热点状态：WifiManager.WIFI_AP_STATE_*，13 = 已打开；取不到时 -1
     */
    public int getWifiAPState() {
        try {
            Method method = mWifiManager.getClass().getMethod("getWifiApState");
            return (Integer) method.invoke(mWifiManager);
        } catch (Exception e) {
            Log.i("TAG", "getWifiApState " + e);
            return -1;
        }
    }

    /**
     * Releases the WifiManager; the activities call it from onDestroy.
     */
    @Override
    public void finalize() {
        mWifiManager = null;
    }
}
