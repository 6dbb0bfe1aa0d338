/*
 * Stand-in for the ad network SDK, under the names that the app calls; no ad service is reached.
 * See README.md.
 */
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

/** Ad settings: the registered test devices. */
public class g {

    static final Set<String> testDevices = new HashSet<>();

    public static void a(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
