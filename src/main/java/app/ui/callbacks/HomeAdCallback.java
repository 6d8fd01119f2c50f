/*
 * Receives the end of Mobile Ads SDK initialisation for HomePage_Color and does nothing with it.
 */
package app.ui.callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torvilio.waterfallcallerscren.sandepashss.Activities.HomePage_Color;

public class HomeAdCallback implements OnInitializationCompleteListener {
    public HomeAdCallback(final HomePage_Color activity) {
    }

    @Override
    public void onInitializationComplete(final InitializationStatus initializationStatus) {

    }
}
