/*
 * Launch screen that starts its ripple and slide animations. If a network is connected, it decodes
 * the base URL and downloads the app list in a background task, adding the entries marked visible
 * to AppConfig.apps before it opens the main activity. Without a network it shows a warning whose
 * OK closes the splash. Order matters: appContext must be set before the animations load, and
 * baseUrl must be set before the task runs.
 */
package com.mirelix.snaprabbit.snapfaceeditor;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.skyfishjy.library.RippleBackground;

import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.AppConfig;
import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.AppInfo;
import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.JsonFetcher;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Snap_App_Splash_Activity_ extends AppCompatActivity {

	private TextView topText, bottomText;
	/**
	 * Static so the static animation helpers can load resources; onCreate sets it before calling
	 * them.
	 */
	private static Context appContext;
	AppConfig appConfig;
	/**
	 * Shared by both helpers, and each call overwrites it, so it refers only to the animation
	 * loaded last while each view keeps its own running animation.
	 */
	private static Animation slideAnimation;

	RippleBackground rippleBackground;

	/* Plays the holder_top_fast animation on the view */
	private static void animateTop(final View holder) {
		slideAnimation = AnimationUtils.loadAnimation(appContext, R.anim.holder_top_fast);
		holder.startAnimation(slideAnimation);
		slideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Removes the listener and the finished animation from the view so neither stays
				// attached after the slide ends.
				animation.setAnimationListener(null);
				holder.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/* Plays the holder_bottom_fast animation on the view */
	private static void animateBottom(final View holder) {
		slideAnimation = AnimationUtils.loadAnimation(appContext, R.anim.holder_bottom_fast);
		holder.startAnimation(slideAnimation);
		slideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animation.setAnimationListener(null);
				holder.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snap_app_activity_splash_);
		appContext = getApplicationContext();
		rippleBackground = (RippleBackground) findViewById(R.id.content);
		rippleBackground.startRippleAnimation();
		topText = (TextView) findViewById(R.id.texTop);
		bottomText = (TextView) findViewById(R.id.textBottom);
		animateTop(topText);
		animateBottom(bottomText);

		// Reset on every launch so entries from an earlier run in the same process are not listed
		// twice, and so the exit screen gets an empty list rather than null when offline or when
		// loading fails.
		AppConfig.apps = new ArrayList<AppInfo>();
		appConfig = new AppConfig(this);

		try {
			// This will run async task that loads apps from url
			if (appConfig.isNetworkAvailable()) {
				byte[] decoded = Base64.decode(AppConfig.baseUrlEncoded, Base64.DEFAULT);
				AppConfig.baseUrl = new String(decoded, StandardCharsets.UTF_8);
				new LoadAppsTask().execute();
			} else {
				SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setTitleText("OOps!")
						.setContentText("Network Not Available! Please Check your Internet Connection!!")
						.setConfirmText("OK").showCancelButton(false).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.cancel();
						// Closes the splash without starting the main activity.
						finish();
					}
				})

						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Async task for loading apps from url
	class LoadAppsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			JSONObject json = JsonFetcher.fetchAppList();
			if (json != null) {
				try {
					// An empty object skips loading; the main activity still opens in
					// onPostExecute.
					if (json.length() > 0) { // check if there is data

						JSONArray apps = json.getJSONArray("SFIApps");
						// The first array entry may carry an SFIApp value that replaces the market
						// prefix, and the current prefix is kept when it is absent. An empty array
						// makes getJSONObject(0) throw, the outer catch swallows it, and no apps
						// load.
						AppConfig.marketUrlPrefix = apps.getJSONObject(0).optString("SFIApp", AppConfig.marketUrlPrefix);
						int length = apps.length();

						if (length > 0) {

							for (int i = 0; i < length; i++) {

								// An item that lacks a field is left out; the others still load
								try {
									AppInfo info = new AppInfo();
									JSONObject item = apps.getJSONObject(i);
									String name = item.getString("SFIName");
									String iconUrl = item.getString("SFIIcon");
									String url = item.getString("SFIUrl");
									String description = item.getString("SFIDesc");

									info.setName(name);
									info.setIconUrl(iconUrl);
									info.setUrl(url);
									info.setDescription(description);
									String view = item.getString("SFIView");
									// Only items whose SFIView text contains "true" are added: for
									// example, "true" is listed and "false" is skipped.
									if (view.contains("true")) {
										AppConfig.apps.add(info);
									}
								} catch (JSONException e) {
								}
							}
						}
					}
				} catch (JSONException e) {
				}
			}
			// The task reports its work only through AppConfig.apps, so it returns nothing.
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread after loading, whether or not any app was added.
			startActivity(new Intent(Snap_App_Splash_Activity_.this, Snap_App_Main_Activity_.class));
			finish();
		}
	}
}
