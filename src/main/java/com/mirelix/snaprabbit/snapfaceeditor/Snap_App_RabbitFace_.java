/*
 * Application class that installs MultiDex when the base context attaches, then in onCreate passes
 * a OneSignalNotificationHandler into the aj.b(this) builder chain. The handler logs the
 * RabbitFace value from the result's JSON data when that key is present, and logs result.b.b when
 * the action type equals ActionTaken.
 */
package com.mirelix.snaprabbit.snapfaceeditor;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.onesignal.ab;
import com.onesignal.ac;
import com.onesignal.aj;

import org.json.JSONObject;

public class Snap_App_RabbitFace_ extends Application {


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes in secondary dex files can be found when later code
        // loads them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        aj.b(this)
                .a(new OneSignalNotificationHandler())
                .a(true)
                .a();
    }



    private class OneSignalNotificationHandler implements aj.j {
        @Override
        public void a(ac result) {
            ab.a_2 actionType = result.b.a;
            JSONObject data = result.a.d.f;

            // Custom data attached to the notification
            if (data != null) {
                // Because the fallback is null, a missing key leaves customKey null and nothing is
                // logged.
                String customKey = data.optString("RabbitFace", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "RabbitFace set with value: " + customKey);
            }

            if (actionType == ab.a_2.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.b.b);


        }
    }
}
