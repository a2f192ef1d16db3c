/*
 * Radio button that can draw a red dot over its usual content; setTipOn switches the dot and
 * redraws.
 */
package com.branolio.shahe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 右上角可显示红点提示的底部导航按钮
 */
public class TipRadioButton extends RadioButton {
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isTipOn;

    public TipRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipPaint.setColor(Color.RED);
    }

    public void setTipOn(boolean tipOn) {
        isTipOn = tipOn;
        invalidate();
    }

    public boolean isTipOn() {
        return isTipOn;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isTipOn) {
            // The radius is 4 dp. Example: at density 2 it is 8 px, so the dot is centered 32 px
            // right of the middle and 16 px down, toward the top right.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() / 2f + 4 * radius, 2 * radius, radius, tipPaint);
        }
    }
}
