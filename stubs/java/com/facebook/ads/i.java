/*
 * Stand-in for the ad network SDK, under the names that the app calls; no ad service is reached.
 * See README.md.
 */
package com.facebook.ads;

import android.content.Context;

/** A banner: a placeholder view of the banner's height that shows the word "Ad". */
public class i extends u.Placeholder {

    public i(Context context, String placementId, h size) {
        super(context, size.heightDp);
    }

    /** Loads the banner; the placeholder is already in place. */
    public void a() {
    }
}
