// Stand-in for the AnyThink ad SDK's full-screen ad screen (not served): no network; it shows the
// ad's name and a close word, and closing it reports back to the ad that opened it.
package com.anythink.core.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ATAdActivity extends Activity {
    private static Runnable onClosed;

    public static void show(Activity activity, String adName, Runnable closed) {
        onClosed = closed;
        activity.startActivity(new Intent(activity, ATAdActivity.class).putExtra("adName", adName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout screen = new FrameLayout(this);
        screen.setBackgroundColor(0xFFFFE0B2);
        TextView ad = new TextView(this);
        ad.setText(getIntent().getStringExtra("adName"));
        ad.setTextColor(Color.BLACK);
        screen.addView(ad, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> finish());
        screen.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        setContentView(screen);
    }

    @Override
    public void finish() {
        super.finish();
        if (onClosed != null) {
            Runnable closed = onClosed;
            onClosed = null;
            closed.run();
        }
    }
}
