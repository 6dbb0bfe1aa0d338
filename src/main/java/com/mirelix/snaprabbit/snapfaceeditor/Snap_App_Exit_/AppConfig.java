/*
 * Static configuration shared by the splash and exit screens: the app list that the splash fills
 * and the exit screen shows, an encoded base URL that the splash decodes into baseUrl before
 * fetching, and a network check run before that fetch.
 */
package com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class AppConfig {

	public static ArrayList<AppInfo> apps;
	/**
	 * Decoded with Base64 by the splash activity only when a network is connected; baseUrl stays
	 * null until then.
	 */
	public static String baseUrlEncoded = "aHR0cDovL3d3dy5qYWxhbm11ZHUud2Vic2l0ZS9TbmFwRmliZXIv\n";
	public static String baseUrl;
	public static String marketUrlPrefix = "market://details?id=";
	public static int clickLimit = 3;
	public static int clickCount = 1;

	private Context context; // < - get context from constructor


	public AppConfig(Context context) {
		this.context = context;
	}

	// method checks if network is available
	public boolean isNetworkAvailable() {

		// Get ConnectivityManager from context
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (manager != null) {

			NetworkInfo[] networks = manager.getAllNetworkInfo();
			if (networks != null) {

				for (NetworkInfo n : networks) {
					// Returns true as soon as any network reports CONNECTED, and false when none
					// does or the manager or the array is missing.
					if (n.getState() == NetworkInfo.State.CONNECTED)
						return true;
				}

			}
		}
		return false;
	}
}
