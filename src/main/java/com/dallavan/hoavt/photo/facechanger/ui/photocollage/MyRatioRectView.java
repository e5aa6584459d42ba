/*
 * Draws a stroked outline of the largest rectangle of the set ratio that fits inside the view less
 * the stroke width. Each setter redraws.
 */
package com.dallavan.hoavt.photo.facechanger.ui.photocollage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the outline of the largest centred rectangle of the given width/height ratio, in the
 * stroke colour.
 */
public class MyRatioRectView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float ratio = 1f;

    public MyRatioRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width also serves as the inset on each side in onDraw.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    public void setColorStroke(int color) {
        paint.setColor(color);
        invalidate();
    }

    public int getColorStroke() {
        return paint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        float width = getWidth() - 2 * inset;
        float height = getHeight() - 2 * inset;
        // Example: a 200x100 view at density 1 gives an inner size of 196x96. With ratio 1, 196/96
        // exceeds it, so width becomes 96, left 52 and top 2.
        if (width / height > ratio) {
            width = height * ratio;
        } else {
            height = width / ratio;
        }
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        canvas.drawRect(left, top, left + width, top + height, paint);
    }
}
