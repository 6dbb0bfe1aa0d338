/*
 * Stand-in for the ad network SDK, under the names that the app calls; no ad service is reached.
 * See README.md.
 */
package com.facebook.ads;

import android.content.Context;

/** A native ad: a load answers at once with its loaded callback. */
public class r implements b_2 {

    private t listener;

    public r(Context context, String placementId) {
    }

    public void a(t listener) {
        this.listener = listener;
    }

    public void j() {
        if (listener != null) listener.a(this);
    }
}
