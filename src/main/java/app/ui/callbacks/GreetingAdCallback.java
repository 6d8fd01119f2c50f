/*
 * Receives the end of Mobile Ads SDK initialisation for SelectGreetingActivity and does nothing
 * with it.
 */
package app.ui.callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torvilio.waterfallcallerscren.sandepashss.Activities.SelectGreetingActivity;

public class GreetingAdCallback implements OnInitializationCompleteListener {
    public GreetingAdCallback(final SelectGreetingActivity activity) {
    }

    @Override
    public void onInitializationComplete(final InitializationStatus initializationStatus) {

    }
}
