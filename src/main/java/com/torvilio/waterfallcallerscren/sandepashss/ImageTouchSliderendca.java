/*
 * Slide-to-end-call control: a thumb image is dragged along this layout's width by rewriting its
 * left margin, while a text label fades as it moves. Touch state lives in thumbLeft,
 * dragStartLeft, touchStartX and dragging. A press inside the thumb starts a drag, and moves then
 * follow the finger, clamped to the track. A release either calls unlock, when the thumb sits at
 * the right end and a listener is set, or animates the thumb back to the left over 300 ms. unlock
 * needs setOnUnlockListener to have been given a CallActivityEndcaSliderListener.
 */
package com.torvilio.waterfallcallerscren.sandepashss;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.ThumbMarginUpdateListener;

import app.dialer.CallActivityEndcaSliderListener;
import app.dialer.CallManager;

public class ImageTouchSliderendca extends RelativeLayout {

    public OnUnlockListener onUnlockListener;

    public TextView label;

    public ImageView thumb;
    /**
     * Thumb width in pixels, fixed at 80 dp by the constructor; the usable track ends at
     * getMeasuredWidth() minus this.
     */
    public int thumbWidth;

    public boolean dragging;

    /**
     * Current left edge of the thumb in pixels; after each move it lies between 0 and the track
     * end.
     */
    public int thumbLeft;

    /**
     * Thumb left edge and finger x at the press, so each move sets thumbLeft to this plus the
     * finger's travel since the press.
     */
    public int dragStartLeft;

    public float touchStartX;

    /**
     * Declares no methods; unlock casts the stored listener to reach the call activity.
     */
    public interface OnUnlockListener {
    }

    public ImageTouchSliderendca(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.thumbWidth = 0;
        this.dragging = false;
        this.thumbLeft = 0;
        this.dragStartLeft = 0;
        this.touchStartX = 0.0f;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.unlock_mainendcall, this, true);
        this.label = (TextView) findViewById(R.id.text_label);
        this.thumb = (ImageView) findViewById(R.id.img_thumb);
        ImageView rightThumb = (ImageView) findViewById(R.id.img_thumbright);
        // 80 dp converted to pixels and rounded; at density 2.0 this gives 160.
        this.thumbWidth = Math.round(getResources().getDisplayMetrics().density * 80.0f);
    }

    @Override // android.view.View
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        // A drag starts only when the press lands strictly inside the thumb's current span.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (motionEvent.getX() > this.thumbLeft && motionEvent.getX() < this.thumbLeft + this.thumbWidth) {
                this.dragging = true;
                this.touchStartX = motionEvent.getX();
                this.dragStartLeft = this.thumbLeft;
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // On release or cancel, a thumb at or past the right end calls unlock only when a
            // listener is set, and otherwise stays where it is; any other position springs back.
            if (this.thumbLeft >= getMeasuredWidth() - this.thumbWidth) {
                if (this.onUnlockListener != null) {
                    unlock();
                }
            } else {
                this.dragging = false;
                // thumbLeft drops to 0 at once, while the animator moves the visible margin from
                // its current value down to 0.
                this.thumbLeft = 0;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.thumb.getLayoutParams();
                ValueAnimator animator = ValueAnimator.ofInt(layoutParams.leftMargin, 0);
                animator.addUpdateListener(new ThumbMarginUpdateListener(this, layoutParams));
                animator.setDuration(300L);
                animator.start();
                this.label.setAlpha(1.0f);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.dragging) {
            // Worked: a press at x 50 with thumbLeft 0, then a move to x 250, gives thumbLeft 200
            // before the clamps below.
            this.thumbLeft = (int) (motionEvent.getX() - this.touchStartX + this.dragStartLeft);
            if (this.thumbLeft <= 0) {
                this.thumbLeft = 0;
            }
            if (this.thumbLeft >= getMeasuredWidth() - this.thumbWidth) {
                this.thumbLeft = getMeasuredWidth() - this.thumbWidth;
            } else {
                // Fades the label by 0.02 alpha per whole percent of travel, with the percent
                // truncated to an int. A 400 px track with thumbLeft 100 gives 25 percent and
                // alpha 0.5, and alpha reaches 0 at half way.
                this.label.setAlpha(1.0f - ((int) ((this.thumbLeft * 100) / ((getMeasuredWidth() - this.thumbWidth) * 1.0f))) * 0.02f);
            }
            setMarginLeft(this.thumbLeft);
        }
        // Returning true claims the whole gesture, so the later MOVE and UP events also reach this
        // view.
        return true;
    }

    private void setMarginLeft(int left) {
        if (this.thumb == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.thumb.getLayoutParams();
        // Only the left margin positions the thumb; the other three margins are reset to 0 each
        // time.
        layoutParams.setMargins(left, 0, 0, 0);
        this.thumb.setLayoutParams(layoutParams);
    }

    /**
     * Runs when the thumb is released at the right end with a listener set: ends the call.
     */
    public void unlock() {
        // Throws ClassCastException if the listener is any other OnUnlockListener.
        CallManager callManager = ((CallActivityEndcaSliderListener) onUnlockListener).activity.callManager;
        CallManager.disconnectCall();
    }

    public void setOnUnlockListener(OnUnlockListener onUnlockListener) {
        this.onUnlockListener = onUnlockListener;
    }
}
