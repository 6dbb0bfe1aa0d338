/*
 * Stand-in for the ad network SDK, under the names that the app calls; no ad service is reached.
 * See README.md.
 */
package com.facebook.ads;

/** An ad of any kind, as its callbacks receive it. */
public interface b_2 {
}
