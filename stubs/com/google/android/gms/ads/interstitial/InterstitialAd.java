// Stand-in for the Google Mobile Ads SDK's interstitial (com.google.android.gms.ads.interstitial
// .InterstitialAd). No network: a load with an ad unit id answers with an ad, one without answers
// with a LoadAdError; showing reports shown, then dismissed. Answers come on the main thread.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private static final String DOMAIN = "com.google.android.gms.ads";
    // The SDK's public error code for an invalid request.
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Handler mainHandler;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAd(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: Invalid ad unit ID.", DOMAIN));
            } else {
                loadCallback.onAdLoaded(new InterstitialAd(handler));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** An ad is shown once; showing it again is reported as a failure to show. */
    public void show(Activity activity) {
        final boolean reused = shown;
        shown = true;
        mainHandler.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback == null) {
                return;
            }
            if (reused) {
                callback.onAdFailedToShowFullScreenContent(new AdError(ERROR_CODE_INVALID_REQUEST, "The ad has already been shown.", DOMAIN));
                return;
            }
            callback.onAdShowedFullScreenContent();
            mainHandler.post(callback::onAdDismissedFullScreenContent);
        });
    }
}
