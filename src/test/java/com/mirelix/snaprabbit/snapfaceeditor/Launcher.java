package com.mirelix.snaprabbit.snapfaceeditor;

import android.app.Activity;

import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.AppConfig;
import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here: the app-list server, the launcher activity, and
 * the screen that the splash opens, which it prints. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Host.serveAppList();
        Activity splash = Host.launch();
        Activity screen = Host.start(Host.nextStarted(splash));
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + Host.shownTexts(screen.getWindow().getDecorView()));
        for (AppInfo app : AppConfig.apps) {
            System.out.println("App list: " + app.getName() + " (" + app.getUrl() + ") - " + app.getDescription());
        }
    }
}
