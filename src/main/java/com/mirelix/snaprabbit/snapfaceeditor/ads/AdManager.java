/*
 * Shows banner and interstitial ads through static methods that share static fields. Each public
 * entry point calls initSdk, then checks for a network with isNetworkAvailable before building any
 * ad object. Any exception is caught and printed, so callers never see a failure. showBanner makes
 * a new banner on each call and places it in the activity's master_ad_view container. The
 * interstitial is built once, kept in a static field and reused.
 */
package com.mirelix.snaprabbit.snapfaceeditor.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.b_2;
import com.facebook.ads.d;
import com.facebook.ads.g;
import com.facebook.ads.h;
import com.facebook.ads.i;
import com.facebook.ads.l;
import com.facebook.ads.n;
import com.mirelix.snaprabbit.snapfaceeditor.R;

public final class AdManager {

    /**
     * Replaced on every showBanner call that finds a network; only the latest banner is held here.
     */
    public static i adView;
    /**
     * Created on the first showInterstitial call that finds a network, so it keeps the Context
     * from that call.
     */
    public static l interstitialAd;
    public static String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
    public static String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String nativePlacementId = "YOUR_NATIVE_PLACEMENT_ID";
    public static String mediumRectPlacementId = "YOUR_MEDIUM_RECT_PLACEMENT_ID";
    /**
     * When false, only the g.a call in initSdk is skipped; both show methods still run.
     */
    public static boolean adsEnabled = true;

    // Registers the test device with the ad SDK while ads are enabled.
    public static void initSdk() {
        if (adsEnabled) g.a("YOUR_TEST_DEVICE_HASH");
    }

    public static void showBanner(final Context context) {
        try {
            initSdk();
            // The cast needs an Activity context. Any other context throws ClassCastException,
            // which the catch below prints. A missing view leaves rl null, so addView or
            // setVisibility throws and is printed the same way.
            final RelativeLayout rl = (RelativeLayout) ((Activity) context).findViewById(R.id.master_ad_view);
            if (isNetworkAvailable(context)) {
                // The is_tablet resource picks h.d for tablets and h.c otherwise as the banner's
                // third argument.
                final boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
                adView = new i(context, bannerPlacementId, isTablet ? h.d : h.c);

                rl.addView(adView);
                adView.a();
                rl.setVisibility(View.VISIBLE);

            } else rl.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showInterstitial(Context context) {
        try {
            initSdk();
            if (isNetworkAvailable(context)) {
                // Built only once; later calls skip this and reuse the stored object.
                if (interstitialAd == null)
                    interstitialAd = new l(context, interstitialPlacementId);
                // A new anonymous n is passed on every call, even when interstitialAd is reused.
                interstitialAd.a(new n() {
                    // Shows the interstitial as soon as it has loaded.
                    @Override
                    public void a(b_2 ad) {
                        // The identity check means only a callback for the current static instance
                        // calls b() on it.
                        if (ad == interstitialAd) interstitialAd.b();
                    }

                    // This and the remaining callbacks do nothing.
                    @Override
                    public void a(b_2 ad, d error) {

                    }

                    @Override
                    public void b(b_2 ad) {

                    }

                    @Override
                    public void c(b_2 ad) {

                    }

                    @Override
                    public void d(b_2 ad) {

                    }

                    @Override
                    public void e(b_2 ad) {

                    }
                });
                // Called only after the callback object has been passed in.
                interstitialAd.a();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network gives false, and a network that is still connecting already counts
        // as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
