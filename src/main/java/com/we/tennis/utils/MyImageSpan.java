/*
 * Centres an image span vertically on its text line. getSize widens the line's font metrics so
 * that the drawable fits around the middle of the text, and draw moves the canvas to the middle of
 * the line box before drawing the drawable.
 */
package com.we.tennis.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An ImageSpan drawn centred on the text line instead of on its baseline.
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            // Example: ascent -20 and descent 6 give fontHeight 26 and center -7, so a 40px
            // drawable sets ascent and top to -27 and descent and bottom to 13.
            int center = pfm.ascent + fontHeight / 2;
            fm.ascent = fm.top = center - rect.height() / 2;
            fm.descent = fm.bottom = center + rect.height() / 2;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // For top 0, bottom 40 and a 30px drawable, transY is 5, which leaves equal 5px gaps above
        // and below the image.
        int transY = (top + bottom - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
