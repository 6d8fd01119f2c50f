package com.torvilio.waterfallcallerscren.sandepashss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialer.CallActivitySliderListener;
import app.dialer.CallManager;

/**
 * A slide-to-answer control, the twin of ImageTouchSliderendca with its own parts. Releasing the
 * thumb at the right end answers the call, and releasing earlier snaps it back.
 */
public class ImageTouchSlider extends ImageTouchSliderendca {

    public interface OnUnlockListener extends ImageTouchSliderendca.OnUnlockListener {
    }

    public ImageTouchSlider(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The answer slider's parts take the place of the end-call ones.
        removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.unlock_main, this, true);
        this.label = (TextView) findViewById(R.id.text_label);
        this.thumb = (ImageView) findViewById(R.id.img_thumb);
    }

    /**
     * The listener must be a CallActivitySliderListener, or this throws ClassCastException.
     */
    @Override
    public void unlock() {
        CallManager callManager = ((CallActivitySliderListener) onUnlockListener).activity.callManager;
        CallManager.answerCall();
    }
}
