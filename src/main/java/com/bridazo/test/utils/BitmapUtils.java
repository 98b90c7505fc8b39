package com.bridazo.test.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.ihs.app.framework.HSApplication;

/** Bitmaps drawn from resources. */
public final class BitmapUtils {

    /** The drawable resource drawn stretched onto a new width x height bitmap. */
    public static Bitmap createBitmapFromResource(int width, int height, int resId) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Drawable drawable = ContextCompat.getDrawable(HSApplication.getContext(), resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
