package ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvilio.waterfallcallerscren.sandepashss.R;

/**
 * Moves a slider's thumb (img_thumb) as its left-margin animation runs, so a released thumb slides
 * back to the start. Used by both ImageTouchSlider and ImageTouchSliderendca.
 */
public class ThumbMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RelativeLayout slider;
    public final RelativeLayout.LayoutParams layoutParams;

    public ThumbMarginUpdateListener(RelativeLayout slider, RelativeLayout.LayoutParams layoutParams) {
        this.slider = slider;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        View thumb = slider.findViewById(R.id.img_thumb);
        layoutParams.leftMargin = (Integer) valueAnimator.getAnimatedValue();
        thumb.setLayoutParams(layoutParams);
    }
}
