/*
 * Shows short or long toasts with the application context, so callers need none, and a toast shown
 * just before finish() still appears.
 */
package com.branolio.shahe.mvp.utils;

import android.widget.Toast;

import com.branolio.shahe.MyApplication;

public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
