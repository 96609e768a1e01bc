/*
 * Logs Wi-Fi broadcast events: radio on/off, scan completion, network connection, supplicant
 * connection and supplicant state changes, each picked by the intent action in one if/else chain.
 * Each branch reads extras from the intent, and some also query the WifiManager that is fetched
 * from the application context on every call. When the supplicant reports DISCONNECTED or
 * INACTIVE, the receiver does more than log: it disables the current network and disconnects. An
 * action that matches no branch has no effect.
 */
package com.altalio.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

public class WifiBroadcastReceiver extends BroadcastReceiver {

    public WifiBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched on each broadcast; only the scan, COMPLETED and disconnect paths use it.
        WifiManager WifiMang = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String action = intent.getAction();
        if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            //这个广播主要是用来监听wifi的打开和关闭的。
            //打开状态也分为几类：正在打开，已打开。wifi关闭也分为几类：正在关闭、已经关闭、未知状态。
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            // An intent without the state extra falls back to WIFI_STATE_UNKNOWN, which lands in
            // the default branch.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLING:
                    Log.i("TAG", "onReceive: 正在打开 WIFI...");
                    break;

                case WifiManager.WIFI_STATE_ENABLED:
                    Log.i("TAG", "onReceive: WIFI 已打开");
                    break;

                case WifiManager.WIFI_STATE_DISABLING:
                    Log.i("TAG", "onReceive: 正在关闭 WIFI...");
                    break;

                case WifiManager.WIFI_STATE_DISABLED:
                    Log.i("TAG", "onReceive: WIFI 已关闭");
                    break;

                default:
                    Log.i("TAG", "onReceive: WIFI 状态未知!");
                    break;
            }
        }
        else if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            // From Android M (API 23) the broadcast carries EXTRA_RESULTS_UPDATED, which tells
            // whether a fresh scan succeeded; older versions lack that extra, so the else branch
            // only logs completion.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // A missing extra reads as false, so it is logged as not finished.
                boolean resultsUpdated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                Log.i("TAG", "onReceive: WIFI扫描  " + ((resultsUpdated == true) ? "完成" : "未完成"));
            }
            else {
                //WIFI扫描完成的广播，可以通过WifiManager获取扫描结果。
                Log.i("TAG", "onReceive: WIFI扫描完成");
                WifiMang.getScanResults();
            }
        }

        else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            //这个是关于网络连接状态改变的广播,此时可以获取已经连接上的WIFI状态
            WifiInfo connectWifi = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
            // The info extra may be absent. The SSID is logged only when the info is present and
            // the supplicant has reached COMPLETED.
            if (connectWifi != null) {
                SupplicantState supplicantState = connectWifi.getSupplicantState();
                if (supplicantState == SupplicantState.COMPLETED) {
                    String ssid = connectWifi.getSSID();
                    Log.i("TAG", "onReceive: 网络连接成功 ssid = " + ssid);
                }
            }
        }

        else if (action.equals(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)) {
            //可以通过connected检查是否连接成功
            boolean isConnected = intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false);
            // A missing extra reads as false, so it is logged as not connected.
            Log.i("TAG", "onReceive: SUPPLICANT_CONNECTION_CHANGE_ACTION  isConnected = " + isConnected);

        }
        else if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
            //supplicant 状态变化，通过这个方法能够得到详情
            SupplicantState supplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);

            // Every SupplicantState value handled below only logs, except COMPLETED, which also
            // reads the connection info, and the DISCONNECTED/INACTIVE pair, which acts on the
            // connection.
            switch (supplicantState) {
                case AUTHENTICATING: //正在验证
                    Log.i("TAG", "onReceive: AUTHENTICATING: // 正在验证");
                    break;

                case ASSOCIATED: //已经关联
                    Log.i("TAG", "onReceive: ASSOCIATED: // 已经关联");
                    break;

                case ASSOCIATING: //正在关联
                    Log.i("TAG", "onReceive: ASSOCIATING: // 正在关联");
                    break;

                case COMPLETED: //完成
                    Log.i("TAG", "onReceive: WIFI_CONNECT_SUCCESS: // 完成");
                    WifiInfo connectSucceedInfo = WifiMang.getConnectionInfo();
                    break;

                // DISCONNECTED shares the INACTIVE branch: the current connection's network id is
                // disabled, then the link is dropped. The log shows true only when both calls
                // return true.
                case DISCONNECTED:
                case INACTIVE: //不活跃的
                    WifiInfo connectFailureInfo = WifiMang.getConnectionInfo();
                    Log.i("TAG", "onReceive: INACTIVE 不活跃的  connectFailureInfo = " + connectFailureInfo);
                    if (connectFailureInfo != null) {
                        int netId = connectFailureInfo.getNetworkId();
                        boolean result = WifiMang.disableNetwork(netId);
                        boolean disconn = WifiMang.disconnect();
                        Log.i("TAG", "onReceive: 断开连接  =  " + (result && disconn));

                    }
                    break;

                case UNINITIALIZED: //未初始化
                    Log.i("TAG", "onReceive: UNINITIALIZED: // 未初始化");
                    break;

                case DORMANT:
                    Log.i("TAG", "onReceive: DORMANT:");
                    break;

                case SCANNING: //正在扫描
                    Log.i("TAG", "onReceive: SCANNING 正在扫描");
                    break;

                case INTERFACE_DISABLED: //接口禁用
                    Log.i("TAG", "onReceive: INTERFACE_DISABLED 接口禁用");
                    break;

                case FOUR_WAY_HANDSHAKE:
                    Log.i("TAG", "onReceive: FOUR_WAY_HANDSHAKE:");
                    break;

                case GROUP_HANDSHAKE:
                    Log.i("TAG", "onReceive: GROUP_HANDSHAKE:");
                    break;

                case INVALID: //无效的
                    Log.i("TAG", "onReceive: INVALID: // 无效的");
                    break;

                // Any state not listed above is ignored.
                default:
                    break;
            }
        }
    }
}
