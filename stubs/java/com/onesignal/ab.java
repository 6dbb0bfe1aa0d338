/*
 * Stand-in for the push-notification SDK, under the names that the app calls; no push service is
 * reached. See README.md.
 */
package com.onesignal;

/** What the user did with a notification: a is the action type, b the pressed button's id. */
public class ab {

    public enum a_2 {
        Opened, ActionTaken
    }

    public final a_2 a;
    public final String b;

    ab(a_2 type, String actionId) {
        a = type;
        b = actionId;
    }
}
