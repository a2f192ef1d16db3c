/*
 * Loads an image address into an ImageView with Glide, cropped to rounded corners. The radius is
 * in pixels, so MainActivity's 30 is not scaled for screen density.
 */
package com.branolio.shahe.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtils {

    /**
     * 加载圆角图片
     * @param radius 圆角半径, 像素
     */
    public static void loadRoudeImage(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url).transform(new RoundedCorners(radius)).into(imageView);
    }
}
