/*
 * Draws an ImageView's picture inside a rounded rectangle: each onDraw resizes bounds to the view,
 * rebuilds clipPath as a round rect of that size, clips the canvas to it and only then lets the
 * image draw, so the picture's corners are cut away.
 */
package com.torvilio.waterfallcallerscren.sandepashss.utils_color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture is drawn with round corners.
 */
public class RoundCorner_color extends AppCompatImageView {

    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();
    public float radius;

    public RoundCorner_color(Context context) {
        this(context, null);
    }

    public RoundCorner_color(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCorner_color(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 18 dp in pixels for this screen, such as 18 px at density 1.0 and 54 px at 3.0.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Clipping must come before super.onDraw, or the corners would be drawn square.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
