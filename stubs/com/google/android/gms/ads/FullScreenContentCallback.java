// Stand-in for the Google Mobile Ads SDK's full-screen ad events
// (com.google.android.gms.ads.FullScreenContentCallback).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public abstract void onAdDismissedFullScreenContent();

    public abstract void onAdFailedToShowFullScreenContent(AdError adError);

    public abstract void onAdShowedFullScreenContent();
}
