/*
 * Stand-in for the ad network SDK, under the names that the app calls; no ad service is reached.
 * See README.md.
 */
package com.facebook.ads;

/** Ad settings. */
public class g {

    /** Registers a test device; this stand-in shows only placeholders, so there is nothing to do. */
    public static void a(String deviceHash) {
    }
}
