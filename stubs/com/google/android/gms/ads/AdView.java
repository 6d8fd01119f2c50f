// Stand-in for the Google Mobile Ads SDK's banner (com.google.android.gms.ads.AdView): a plain View,
// usable in layouts, that shows the word "Ad" once an ad is loaded. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loaded) {
            float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText("Ad", getWidth() / 2f, baseline, paint);
        }
    }
}
