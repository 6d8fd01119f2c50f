/*
 * Full-screen callbacks for the interstitial loaded by HomeAdLoader. Each callback clears the
 * activity's interstitialAd so a shown ad is not reused. Only dismissal moves on to StatusCategory
 * and finishes HomePage_Color.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.StatusCategory;

public class StatusAdCallback extends FullScreenContentCallback {
    public final HomeAdLoader owner;

    public StatusAdCallback(final HomeAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.activity.interstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");
        // SINGLE_TOP with CLEAR_TOP reuses a StatusCategory already in the task instead of
        // stacking a new copy. The current screen is then closed, so back does not return to it.
        owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), StatusCategory.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        owner.activity.finish();
    }


    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
        owner.activity.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
        owner.activity.interstitialAd = null;
    }
}
