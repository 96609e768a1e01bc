/*
 * Wraps the system WifiManager, fetched once through the application context, to report the Wi-Fi
 * state as a WifiManager.WIFI_STATE_* value and to switch Wi-Fi off.
 */
package com.altalio.struct;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * wifi管理类
 */
public class WifiAdmin {
    private WifiManager mWifiManager;

    public WifiAdmin(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 当前wifi状态：WifiManager.WIFI_STATE_*，3 = 已打开
     */
    public int checkState(Context context) {
        return mWifiManager.getWifiState();
    }

    /**
     * 关闭wifi
     */
    public void closeWifi(Context context) {
        // Disabling is requested only while Wi-Fi reports enabled, so a radio that is already off
        // gets no call.
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
    }
}
