/*
 * Stand-in for the push-notification SDK, under the names that the app calls; no push service is
 * reached. See README.md.
 */
package com.onesignal;

import org.json.JSONObject;

/** An opened notification: a.d.f is its custom data, b the action taken. */
public class ac {

    public static class Notification {
        public final Payload d;

        Notification(Payload payload) {
            d = payload;
        }
    }

    public static class Payload {
        public final JSONObject f;

        Payload(JSONObject additionalData) {
            f = additionalData;
        }
    }

    public final Notification a;
    public final ab b;

    ac(JSONObject additionalData, ab action) {
        a = new Notification(new Payload(additionalData));
        b = action;
    }
}
