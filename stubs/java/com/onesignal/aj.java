/*
 * Stand-in for the push-notification SDK, under the names that the app calls; no push service is
 * reached. See README.md.
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

/** The push SDK's entry point: init keeps the opened-handler, which openNotification calls. */
public class aj {

    /** Called when the user opens a notification or presses one of its buttons. */
    public interface j {
        void a(ac result);
    }

    public static class Builder {
        private j openedHandler;

        public Builder a(j handler) {
            openedHandler = handler;
            return this;
        }

        /** Whether to unsubscribe when notifications are off; no push service here to tell. */
        public Builder a(boolean unsubscribe) {
            return this;
        }

        public void a() {
            aj.openedHandler = openedHandler;
        }
    }

    private static j openedHandler;

    public static Builder b(Context context) {
        return new Builder();
    }

    /** Delivers an opened notification to the handler that init kept, as the push service would. */
    public static void openNotification(JSONObject additionalData, ab.a_2 actionType, String actionId) {
        if (openedHandler != null) {
            openedHandler.a(new ac(additionalData, new ab(actionType, actionId)));
        }
    }
}
