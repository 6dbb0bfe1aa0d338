/*
 * Process-wide singleton over a private shared-preferences file named SHARED_PREFERENCES, giving
 * boolean reads and writes plus a rate-app flag built on them.
 */
package com.mirelix.snaprabbit.snapfaceeditor;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static PreferenceHelper instance;
    private Context context;

    public static PreferenceHelper getInstance(Context context) {

        // Only the first call creates the instance and stores its context; the context passed to
        // any later call is ignored.
        if (instance == null) {
            instance = new PreferenceHelper();
            instance.context = context;
        }

        return instance;
    }

    public void putBoolean(String key, Boolean b) {

        SharedPreferences.Editor editor = context.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, b);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    private static final String PRE_RATE_APP = "PRE_RATE_APP";

    public boolean isPreRateApp() {
        return getBoolean(PRE_RATE_APP);
    }

    public boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return context.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public void setPreRateApp(boolean preRateApp) {
        this.putBoolean(PRE_RATE_APP, preRateApp);
    }
}
