package com.mirelix.snaprabbit.snapfaceeditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.mirelix.snaprabbit.snapfaceeditor.ads.AdManager;

/**
 * Shows the policy page in a WebView. Back closes the screen, and home returns to the main screen.
 */
public class Snap_App_PP_Activity_ extends AppCompatActivity {
    ImageView backArrow;
    Button homeButton;

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snap_app_pp_activity_);
        AdManager.showBanner(this);
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        homeButton = (Button) findViewById(R.id.home);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showInterstitial(Snap_App_PP_Activity_.this);
                Intent i = new Intent(getApplicationContext(), Snap_App_Main_Activity_.class);
                // SINGLE_TOP with CLEAR_TOP brings back the running Snap_App_Main_Activity_ and
                // removes the screens above it, instead of creating a second copy.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
        mWebView = (WebView) findViewById(R.id.billion_mWebview_);

        // Web links stay in the WebView, other schemes are handed to an external app
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.setWebViewClient(new WebClient(Snap_App_PP_Activity_.this));
        mWebView.loadUrl("https://apps-policy.example/home");
    }

    class WebClient extends WebViewClient {
        final Snap_App_PP_Activity_ activity;

        WebClient(Snap_App_PP_Activity_ privacyPolicyActivity) {
            activity = privacyPolicyActivity;
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // The failure is shown to the user as a long toast with the WebView's error
            // description.
            Toast.makeText(activity, description, Toast.LENGTH_LONG).show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the page itself. Returning true means the link
            // was handed off, or no app can open it, and the WebView stays on the current page.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            } else {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
        }
    }
}
