package com.altalio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具类，值均为字符串
 */
public class SharedPreferencesUtil {
    private SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    // The framework keeps one SharedPreferences per name, so each wrapper reads the same values.
    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    // A key never stored reads "false" (ComAssistantActivity stores EFFECTOR_LIB on that value).
    public String getSP(String key) {
        return getSP(key, "false");
    }

    public String getSP(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putSP(String key, String value) {
        // commit: the value is on storage when this returns (open counts survive a power cut).
        sp.edit().putString(key, value).commit();
    }
}
