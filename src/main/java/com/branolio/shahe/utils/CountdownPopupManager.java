/*
 * A single shared instance shows a dimmed, centred overlay window through WindowManager, counts
 * down on its text view and then removes the window before running a callback. A show call is
 * ignored while a popup is already up. The context must be able to host a TYPE_APPLICATION window,
 * such as an Activity. dismiss can be called at any time, including early.
 */
package com.branolio.shahe.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.branolio.shahe.R;

public class CountdownPopupManager {

    private static CountdownPopupManager instance;
    private WindowManager windowManager;
    private View popupView;
    private CountDownTimer timer;
    private boolean isShowing = false;

    private CountdownPopupManager() {}

    public static synchronized CountdownPopupManager getInstance() {
        if (instance == null) {
            instance = new CountdownPopupManager();
        }
        return instance;
    }
    private TextView tv_copy;
    /**
     * The width is the full screen width minus 40 dp on each side, so 1080 px at a density of 3
     * gives 840 px. If addView fails, the method returns before the timer is created, so the
     * callback never runs.
     */
    public synchronized void show(Context context, int seconds, CountdownCallback callback) {
        if (isShowing) return;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        popupView = LayoutInflater.from(context).inflate(R.layout.countdown_popup, null);
        tv_copy = popupView.findViewById(R.id.tv_copy);
        // 背景变暗 + 居中布局
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION; // Activity 内调用
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        params.gravity = Gravity.CENTER;
        // 设置弹窗左右边距
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        params.width = Resources.getSystem().getDisplayMetrics().widthPixels - 2 * padding;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        try {
            windowManager.addView(popupView, params);
            isShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // 倒计时
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
               tv_copy.setText("知道了... "
                        + (millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // dismiss runs before the callback, which clears isShowing so the callback can
                // call show again.
                dismiss();
                if (callback != null) callback.onFinish();
            }
        };
        timer.start();
    }

    /**
     * Errors from removeView are ignored. The timer is cancelled even when no window is showing.
     */
    public synchronized void dismiss() {
        if (windowManager != null && popupView != null&&isShowing) {
                try {
                    windowManager.removeView(popupView);
                } catch (Exception ignored) {
                }
            popupView=null;
            isShowing = false;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public interface CountdownCallback {
        void onFinish();
    }
}
