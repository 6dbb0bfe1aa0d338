/*
 * Stand-in for the ad network SDK, under the names that the app calls; no ad service is reached.
 * See README.md.
 */
package com.facebook.ads;

/** The error that a failed load reports; this stand-in never fails. */
public class d {
}
