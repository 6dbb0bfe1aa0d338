package com.mirelix.snaprabbit.snapfaceeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.AppConfig;
import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.AppInfo;
import com.onesignal.ab;
import com.onesignal.aj;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's start: the Application's push init and the launcher's splash screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOnlineLoadsTheShownAppsAndOpensTheMainScreen() throws Exception {
        Host.serveAppList();
        Activity splash = Host.launch();
        assertEquals(Snap_App_Splash_Activity_.class, splash.getClass());

        // The splash must have started another activity. That activity is launched and checked to
        // be the main screen, while the splash itself is finishing.
        Activity main = Host.start(Host.nextStarted(splash));
        assertEquals(Snap_App_Main_Activity_.class, main.getClass());
        assertTrue(splash.isFinishing());
        List<String> names = new ArrayList<>();
        // AppConfig.apps is static, so it still holds what the splash loaded after the splash is
        // gone. Names are collected in list order, so the order of the apps is checked too.
        for (AppInfo app : AppConfig.apps) names.add(app.getName());
        assertEquals(Arrays.asList("Snap Cat Face", "Snap Dog Face", "Snap Collage"), names);
        assertEquals("market://details?id=com.mirelix.snaprabbit.catfaceeditor", AppConfig.marketUrlPrefix);
    }

    @Test
    public void splashOfflineWarnsAndItsOkClosesTheApp() throws Exception {
        Host.goOffline();
        Activity splash = Host.launch();

        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Idles the main looper so that work the confirm click posts runs before the finishing
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // No next started activity means OK closes the app without opening the main screen.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void openedNotificationLogsItsCustomValueAndPressedButton() throws Exception {
        // openNotification only reaches a handler that was registered through aj's builder. With
        // none, nothing would be logged and the list would come back empty.
        aj.openNotification(new JSONObject().put("RabbitFace", "carrot"), ab.a_2.ActionTaken, "share-button");

        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSignalExample")) lines.add(item.msg);
        assertEquals(Arrays.asList("RabbitFace set with value: carrot", "Button pressed with id: share-button"), lines);
    }
}
