package app.ui.callbacks;

import android.util.Log;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.SelectThemeActivity;

public class ThemeAdLoader extends q2.b_2 {

    public final SelectThemeActivity activity;

    public ThemeAdLoader(final SelectThemeActivity selectThemeActivity) {
        this.activity = selectThemeActivity;
    }

    @Override
    public void a(final i2.j_2 adError) {
        Log.i("Developer", adError.b);
        activity.interstitialAd = null;
    }

    @Override
    public void b(final Object ad) {
        // The loaded ad is kept on the activity and given ThemeSettingsAdCallback, which opens
        // ThemeSettings_Online once the ad is dismissed.
        activity.interstitialAd = (q2.a_2) ad;
        Log.i("Developer", "onAdLoaded");
        activity.interstitialAd.b(new ThemeSettingsAdCallback(this));
    }
}
