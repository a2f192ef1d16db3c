/*
 * Static access to one private preferences file named "shahe", opened through the application
 * context on each call. getString returns an empty string for a missing key. putString saves with
 * apply, which writes to disk in the background, while later reads in the process already see the
 * value.
 */
package com.branolio.shahe.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.branolio.shahe.MyApplication;

/**
 * 应用的 SharedPreferences 读写
 */
public class SharedPreferenceProvider {

    private static SharedPreferences preferences() {
        return MyApplication.getContext().getSharedPreferences("shahe", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }
}
