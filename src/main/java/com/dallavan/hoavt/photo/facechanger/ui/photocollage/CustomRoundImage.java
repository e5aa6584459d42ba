/*
 * Clips the image view's drawing to a rounded rectangle the size of the view, with 8dp corners.
 */
package com.dallavan.hoavt.photo.facechanger.ui.photocollage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners.
 */
public class CustomRoundImage extends AppCompatImageView {
    private final Path clip = new Path();
    private final float radius;

    public CustomRoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels, e.g. 16px at density 2.
        radius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset first, or each frame would add another rectangle to the path.
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        // Must come before super.onDraw so the image's corners are cut.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
