/*
 * Stand-in for the ad network SDK, under the names that the app calls; no ad service is reached.
 * See README.md.
 */
package com.facebook.ads;

/** Banner sizes: c is the phone banner, d the tablet banner. */
public class h {

    public static final h c = new h(50);
    public static final h d = new h(90);

    final int heightDp;

    private h(int heightDp) {
        this.heightDp = heightDp;
    }
}
