// Stand-in for the Google Mobile Ads SDK's custom event mediation adapter
// (com.google.android.gms.ads.mediation.customevent.CustomEventAdapter). No mediation is done here;
// the project only passes instances of it around.
package com.google.android.gms.ads.mediation.customevent;

public class CustomEventAdapter {
}
