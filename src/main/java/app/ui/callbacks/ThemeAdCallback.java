/*
 * Receives the end of Mobile Ads SDK initialisation for SelectThemeActivity and does nothing with
 * it.
 */
package app.ui.callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torvilio.waterfallcallerscren.sandepashss.Activities.SelectThemeActivity;

public class ThemeAdCallback implements OnInitializationCompleteListener {
    public ThemeAdCallback(final SelectThemeActivity activity) {
    }

    @Override
    public void onInitializationComplete(final InitializationStatus initializationStatus) {

    }
}
