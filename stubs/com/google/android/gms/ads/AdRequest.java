// Stand-in for the Google Mobile Ads SDK's ad request (com.google.android.gms.ads.AdRequest):
// a request carries no targeting here, so it is built empty.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
