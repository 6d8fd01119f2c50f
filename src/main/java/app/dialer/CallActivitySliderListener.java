/*
 * Binds a slider unlock listener to the call activity passed at construction; the reference is
 * final and never replaced.
 */
package app.dialer;

import com.torvilio.waterfallcallerscren.sandepashss.Default_Dailer.CallActivity;
import com.torvilio.waterfallcallerscren.sandepashss.ImageTouchSlider;

public class CallActivitySliderListener implements ImageTouchSlider.OnUnlockListener {

    /**
     * The activity this listener belongs to
     */
    public final CallActivity activity;

    public CallActivitySliderListener(CallActivity activity) {
        this.activity = activity;
    }
}
