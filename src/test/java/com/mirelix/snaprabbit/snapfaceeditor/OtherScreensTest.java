/*
 * Opens the privacy page and the exit screen directly, each with a plain intent, and checks what
 * they start, show and hide. The privacy page's WebViewClient is driven by hand to see which links
 * stay in the WebView and which go to another app. The banner tests switch the network and
 * screen-size qualifier before opening the page. The exit screen reads the static AppConfig.apps
 * list, so the test fills that list before the screen is created.
 */
package com.mirelix.snaprabbit.snapfaceeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.AppConfig;
import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.AppInfo;
import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.Snap_Exit_Activity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The privacy page with its banner, and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Starts the given screen as the system would and returns it after setup.
     */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void privacyPageLoadsItsUrlKeepsWebLinksAndHandsOtherLinksToAnApp() throws Exception {
        Activity page = open(Snap_App_PP_Activity_.class);
        WebView web = (WebView) page.findViewById(R.id.billion_mWebview_);
        assertEquals("https://apps-policy.example/home", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // false keeps web links inside the WebView, while true means the client handled the link
        // itself by starting an activity.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://apps-policy.example/terms"));
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:privacy@apps-policy.example"));
        assertEquals("mailto:privacy@apps-policy.example", shadowOf(page).getNextStartedActivity().getDataString());
        // From here on, startActivity throws when no app takes the intent. The tel link still
        // returns true, so the client copes with a missing app and does not crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:5550100"));
        // A load error shows its description as a toast.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "Host not found", "https://apps-policy.example/home");
        assertEquals("Host not found", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.home).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(Snap_App_Main_Activity_.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP brings back an existing main activity, and the page finishes itself.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void bannerShowsOnlineAndIsHiddenOffline() throws Exception {
        ViewGroup banner = (ViewGroup) open(Snap_App_PP_Activity_.class).findViewById(R.id.master_ad_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());

        // Only pages created after this point see no network, so a new page is opened for the
        // offline check.
        Host.goOffline();
        banner = (ViewGroup) open(Snap_App_PP_Activity_.class).findViewById(R.id.master_ad_view);
        // Offline, the banner keeps its space (INVISIBLE, not GONE) but no ad view is added to it.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletsGetTheTallerBanner() throws Exception {
        ViewGroup banner = (ViewGroup) open(Snap_App_PP_Activity_.class).findViewById(R.id.master_ad_view);
        float density = banner.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(90 * density), banner.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void exitScreenListsTheAppsOpensTheTappedOnesStorePageAndLeavesOnYes() throws Exception {
        // The list is replaced before the screen opens, so its adapter holds exactly this one app.
        AppConfig.apps = new ArrayList<>();
        AppInfo app = new AppInfo();
        app.setName("Snap Collage");
        app.setDescription("Put your photos together in a grid.");
        // The url field holds a package name; a tap turns it into the market details URI.
        app.setUrl("com.mirelix.snaprabbit.collage");
        AppConfig.apps.add(app);
        Activity exit = open(Snap_Exit_Activity_.class);

        ListView list = (ListView) exit.findViewById(R.id.listApps);
        // The row is built straight from the adapter, because Robolectric lays out no ListView
        // children here.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Snap Collage", ((TextView) row.findViewById(R.id.appname)).getText().toString());
        assertEquals("Put your photos together in a grid.", ((TextView) row.findViewById(R.id.txtDescription)).getText().toString());
        list.performItemClick(row, 0, 0);
        assertEquals("market://details?id=com.mirelix.snaprabbit.collage", shadowOf(exit).getNextStartedActivity().getDataString());

        // No goes back to the main screen, while Yes only finishes and starts nothing.
        exit.findViewById(R.id.btnNo).performClick();
        assertEquals(Snap_App_Main_Activity_.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        Activity again = open(Snap_Exit_Activity_.class);
        again.findViewById(R.id.btnYes).performClick();
        assertTrue(again.isFinishing());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
