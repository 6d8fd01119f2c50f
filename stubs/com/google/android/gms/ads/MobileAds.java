// Stand-in for the Google Mobile Ads SDK entry point (com.google.android.gms.ads.MobileAds), which
// is not served to this build. There is nothing to start: no network, no adapters.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private MobileAds() {
    }

    /** Initialization has nothing to wait for, so the listener is told at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }
}
