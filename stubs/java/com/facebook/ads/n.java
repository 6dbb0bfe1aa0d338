/*
 * Stand-in for the ad network SDK, under the names that the app calls; no ad service is reached.
 * See README.md.
 */
package com.facebook.ads;

/** Callbacks of an interstitial: those of t, and e when it is closed. */
public interface n extends t {

    void e(b_2 ad);
}
