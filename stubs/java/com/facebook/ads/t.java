/*
 * Stand-in for the ad network SDK, under the names that the app calls; no ad service is reached.
 * See README.md.
 */
package com.facebook.ads;

/** Callbacks of a native ad: loaded, error, clicked, impression logged, media downloaded. */
public interface t {

    void a(b_2 ad);

    void a(b_2 ad, d error);

    void b(b_2 ad);

    void c(b_2 ad);

    void d(b_2 ad);
}
