/*
 * Stores the outcome of an interstitial load on HomePage_Color: the ad on success and null on
 * failure. The field is therefore non-null only while a loaded ad is waiting to be shown.
 */
package app.ui.callbacks;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.HomePage_Color;

public class HomeAdLoader extends InterstitialAdLoadCallback {

    public final HomePage_Color activity;

    public HomeAdLoader(final HomePage_Color activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError adError) {
        Log.i("Developer", adError.getMessage());
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(final InterstitialAd ad) {
        activity.interstitialAd = ad;
        Log.i("Developer", "onAdLoaded");
        // Attaches StatusAdCallback and passes this loader, so the callback reaches the same
        // activity through owner.
        activity.interstitialAd.setFullScreenContentCallback(new StatusAdCallback(this));
    }
}
