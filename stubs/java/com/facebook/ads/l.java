/*
 * Stand-in for the ad network SDK, under the names that the app calls; no ad service is reached.
 * See README.md.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/** An interstitial: a load answers at once with its loaded callback; showing only logs. */
public class l implements b_2 {

    private final String placementId;
    private n listener;

    public l(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(n listener) {
        this.listener = listener;
    }

    public void a() {
        if (listener != null) listener.a(this);
    }

    public boolean b() {
        Log.i("Ads", "Interstitial shown: " + placementId);
        return true;
    }
}
