package app.ui.callbacks;

import android.util.Log;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.HomePage_Color;

public class HomeAdLoader extends q2.b_2 {

    public final HomePage_Color activity;

    public HomeAdLoader(final HomePage_Color activity) {
        this.activity = activity;
    }

    @Override
    public void a(final i2.j_2 adError) {
        Log.i("Developer", adError.b);
        activity.interstitialAd = null;
    }

    @Override
    public void b(final Object ad) {
        // The loaded ad is kept on the activity and given StatusAdCallback, which opens
        // StatusCategory once the ad is dismissed.
        activity.interstitialAd = (q2.a_2) ad;
        Log.i("Developer", "onAdLoaded");
        activity.interstitialAd.b(new StatusAdCallback(this));
    }
}
