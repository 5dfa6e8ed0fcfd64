/*
 * Draws a source bitmap into a new ARGB_8888 bitmap through a mask. The shape, a circle or a
 * rounded rectangle, is painted first, then SRC_IN keeps source pixels only where the shape was
 * drawn and leaves the rest transparent. The input bitmap is left unchanged.
 */
package com.we.tennis.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitMapUtils {

    /**
     * 取图片中间的正方形并裁成圆形
     */
    public static Bitmap croppedBitmapToCircle(Bitmap bitmap) {
        // Example: a 300x200 bitmap gives size 200, left 50 and top 0, so the centred 200x200
        // square is used.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle fills the whole square, and its opaque pixels become the mask.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN draws the source only where the destination already has alpha, so pixels outside
        // the circle stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * 圆角图片
     *
     * @param pixels 圆角半径(px)
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The same radius is used for the x and y corner radii.
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
