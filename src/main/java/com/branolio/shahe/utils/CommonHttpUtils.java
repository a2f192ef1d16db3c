/*
 * Runs each GET on a new thread and hands the body to the callback on the main thread. Any failure
 * is logged and reported as a null response, including a 10-second connect or read timeout, a
 * status of 400 or more, or an I/O error.
 */
package com.branolio.shahe.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的网络请求: 后台线程发起 GET, 主线程回调响应内容
 */
public class CommonHttpUtils {

    public interface HttpCallback {
        /**
         * @param response 响应内容, 请求失败时为 null
         */
        void onResponse(String response);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(String url, HttpCallback callback) {
        new Thread(() -> {
            String body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // getInputStream throws for a status of 400 or more, which lands in the catch
                // below with body still null.
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // Reads 8 KB chunks until read returns -1, so the whole body is kept in
                    // memory.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    // Always decoded as UTF-8, whatever charset the server declares.
                    body = out.toString("UTF-8");
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.e("CommonHttpUtils", "GET " + url, e);
            }
            // Copied to an effectively final local so the posted lambda can capture it.
            String response = body;
            // Posting to the main looper lets callbacks touch views; the callback runs on failure
            // too.
            mainHandler.post(() -> callback.onResponse(response));
        }).start();
    }
}
