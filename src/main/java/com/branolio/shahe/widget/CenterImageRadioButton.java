/*
 * Radio button that draws an extra drawable centered over its normal content. The drawable is
 * drawn at the bounds it already has, and a drawable's bounds start empty, so callers must call
 * setBounds before setImageDrawable or nothing shows.
 */
package com.branolio.shahe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 在中间绘制一张图片的底部导航按钮
 */
public class CenterImageRadioButton extends RadioButton {
    private Drawable imageDrawable;

    public CenterImageRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageDrawable(Drawable drawable) {
        imageDrawable = drawable;
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == imageDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageDrawable != null) {
            Rect bounds = imageDrawable.getBounds();
            canvas.save();
            // Example: a 100x60 button with a drawable at bounds (0,0,40,40) translates by
            // (30,10), which centers it; bounds with a nonzero left or top add that offset on top.
            canvas.translate((getWidth() - bounds.width()) / 2f, (getHeight() - bounds.height()) / 2f);
            imageDrawable.draw(canvas);
            canvas.restore();
        }
    }
}
