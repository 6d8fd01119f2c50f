/*
 * Wraps the call activity for a slider unlock listener, storing it once in a final field.
 */
package app.dialer;

import com.torvilio.waterfallcallerscren.sandepashss.Default_Dailer.CallActivity;
import com.torvilio.waterfallcallerscren.sandepashss.ImageTouchSliderendca;

public class CallActivityEndcaSliderListener implements ImageTouchSliderendca.OnUnlockListener{
    public final CallActivity activity;
    public CallActivityEndcaSliderListener(CallActivity activity) {
        this.activity = activity;
    }
}
