/*
 * Exit screen that lists the apps the splash loaded into AppConfig.apps and opens a market page
 * for a tapped app. Yes closes the screen, while No returns to the main activity and then calls
 * the ad manager. Back also returns to the main activity, but without the ad call.
 */
package com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.mirelix.snaprabbit.snapfaceeditor.R;
import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Main_Activity_;
import com.mirelix.snaprabbit.snapfaceeditor.ads.AdManager;

public class Snap_Exit_Activity_ extends android.support.v7.app.AppCompatActivity {
	ListView listView;
	Button yesButton, noButton;
	AppListAdapter adapter;


	@Override
	public void onBackPressed() {
		// The super call already finishes this activity; the main activity is started afterwards
		// anyway.
		super.onBackPressed();
		startActivity(new Intent(Snap_Exit_Activity_.this, Snap_App_Main_Activity_.class));
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snap_app_exit_activity_);

		yesButton = (Button) findViewById(R.id.btnYes);
		noButton = (Button) findViewById(R.id.btnNo);
		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		noButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				startActivity(new Intent(Snap_Exit_Activity_.this, Snap_App_Main_Activity_.class));
				finish();
				AdManager.showInterstitial(Snap_Exit_Activity_.this);
			}
		});

		listView = (ListView) findViewById(R.id.listApps);
		// Uses the same list object that the splash filled, so list positions match indexes into
		// AppConfig.apps.
		adapter = new AppListAdapter(getApplicationContext(), AppConfig.apps);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The link is the market details prefix followed by the tapped app's url
					// field. Any failure to start the activity, such as when nothing handles
					// market links, is ignored.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
							"market://details?id=" + AppConfig.apps.get(position).getUrl())));
				} catch (Exception e) {
				}
			}
		});
	}
}
