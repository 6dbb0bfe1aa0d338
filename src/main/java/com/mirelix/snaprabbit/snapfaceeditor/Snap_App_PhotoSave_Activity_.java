/*
 * Shows a saved photo whose file path comes from the launching intent's data URI, prints that
 * path, and offers back, home, share, more and rate actions. onCreate does the steps in order: it
 * sets the layout, starts the header shine, loads the preview at 720 by 720 through BitmapLoader,
 * fills the path label and calls loadAd, then wires the buttons. The path field is set once in
 * onCreate and read later by the share worker thread, which turns it into a FileProvider content
 * URI. Closing the share progress dialog shows an interstitial through AdManager, and so does
 * declining feedback in the rate flow.
 */
package com.mirelix.snaprabbit.snapfaceeditor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.effects.shine.ShineAnimator;
import com.facebook.ads.d;
import com.facebook.ads.r;
import com.facebook.ads.t;
import com.facebook.ads.u;
import com.mirelix.snaprabbit.snapfaceeditor.ads.AdManager;
import com.mirelix.snaprabbit.snapfaceeditor.utils.BitmapLoader;

import java.io.File;
import java.io.IOException;

public class Snap_App_PhotoSave_Activity_ extends AppCompatActivity {
    ImageView backArrow;
    Button homeButton, shareButton, moreButton, rateButton;
    Bitmap bitmap;
    /**
     * Absolute path taken from the intent's data URI. It is assigned in onCreate before any
     * listener exists, so the share thread always sees it set.
     */
    private String path;
    /**
     * Held in a field so the callback below can hand this same instance to u.a when it builds the
     * view.
     */
    private r nativeAd;
    /**
     * Creates nativeAd with AdManager.nativePlacementId and registers the listener, then calls
     * j(). Only the first single-argument a callback does any work; the other four are empty.
     */
    private void loadAd() {
        nativeAd = new r(this, AdManager.nativePlacementId);
        nativeAd.a(new t() {
            @Override
            public void a(com.facebook.ads.b_2 ad) {
                // Builds a view from nativeAd at HEIGHT_300 and appends it to
                // master_native_ad_container. That id must exist in the layout set in onCreate, or
                // the lookup returns null and addView throws.
                View adView = u.a(Snap_App_PhotoSave_Activity_.this, nativeAd, u.a_2.HEIGHT_300);
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.master_native_ad_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void a(com.facebook.ads.b_2 ad, d error) {

            }

            @Override
            public void b(com.facebook.ads.b_2 ad) {

            }

            @Override
            public void c(com.facebook.ads.b_2 ad) {

            }

            @Override
            public void d(com.facebook.ads.b_2 ad) {

            }
        });

        nativeAd.j();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before every findViewById below; without a layout, each lookup returns
        // null.
        setContentView(R.layout.snap_app_activity_photosave_);
        final RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        // Runs a 4000 ms shine effect with the trans drawable over the header; it is started once
        // per onCreate.
        new ShineAnimator()
                .setDrawable(R.drawable.trans)
                .setTarget(header)
                .setDuration(4000)
                .start();
        Intent intent = getIntent();
        ImageView iv;
        iv = (ImageView) findViewById(R.id.ivsharephoto);
        // getData() must be non-null and carry a file path; without it this line throws and the
        // screen never opens.
        File file = new File(intent.getData().getPath());
        path = file.getAbsolutePath();
        int[] wh = {720,720};
        // The context, the {720,720} array and the path go to BitmapLoader.loadBitmap, and the
        // result is set directly on ivsharephoto.
        iv.setImageBitmap(BitmapLoader.loadBitmap(Snap_App_PhotoSave_Activity_.this, wh, path));

        TextView pathfile;
        pathfile = (TextView) findViewById(R.id.path_text);
        // The font is read from assets on every onCreate; a missing asset makes createFromAsset
        // throw.
        pathfile.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf"));
        file = new File(intent.getData().getPath());
        path = file.getAbsolutePath();
        // The label shows the same absolute path that the share button later converts to a URI.
        pathfile.setText(path);


        // Called after setContentView because its success callback looks up a container in this
        // layout.
        loadAd();
        backArrow = (ImageView)findViewById(R.id.back_arrow);
        homeButton = (Button)findViewById(R.id.home);
        shareButton = (Button)findViewById(R.id.share);
        moreButton = (Button)findViewById(R.id.more);
        rateButton = (Button)findViewById(R.id.rate);
        Uri uri = Uri.parse("file://" + getIntent().getStringExtra("uri"));
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }


        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes only this screen and returns to whatever launched it.
                finish();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(getApplicationContext(), Snap_App_Main_Activity_.class);
                // SINGLE_TOP with CLEAR_TOP reuses an existing main activity in the task and
                // removes the screens above it instead of stacking a new copy; finish() then also
                // closes this one.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog cannot be cancelled, so it closes only through the worker's dismiss
                // calls, on success or on failure.
                final ProgressDialog progressDialog = ProgressDialog.show(Snap_App_PhotoSave_Activity_.this, "", getString(R.string.snap_wait_), true);
                progressDialog.setCancelable(false);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Builds a content URI under the authority formed by the package name
                            // plus .fileprovider. If the file lies outside the paths that provider
                            // covers, getUriForFile throws IllegalArgumentException and the catch
                            // only dismisses the dialog.
                            Uri uri = FileProvider.getUriForFile(Snap_App_PhotoSave_Activity_.this, getPackageName() + ".fileprovider", new File(path));
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            // Without this flag the receiving app could not open the content URI
                            // put in EXTRA_STREAM.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            // The body joins two string resources around the app name, then adds
                            // the store page address built from getPackageName().
                            shareIntent.putExtra(Intent.EXTRA_TEXT,
                                    getResources().getString(R.string.snap_sharetext_) + " "
                                            + getResources().getString(R.string.app_name) + "."
                                            + " " + getResources().getString(R.string.snap_sharetext1_) +

                                            "\n https://play.google.com/store/apps/details?id=" + getPackageName());
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // A chooser is always shown, so the user picks the target on every
                            // share.
                            startActivity(Intent.createChooser(shareIntent, getString(R.string.sharevia)));

                            // Dismissing here, or in the catch, fires the listener below, so an
                            // interstitial follows both success and failure.
                            progressDialog.dismiss();

                        } catch (Exception ex) {
                            progressDialog.dismiss();

                        }
                    }
                });
                thread.start();
                // Each dismissal of this dialog calls AdManager.showInterstitial.
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        AdManager.showInterstitial(Snap_App_PhotoSave_Activity_.this);
                    }
                });
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.snap_dev_acc_))));
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The rate flow has two steps. The positive button opens the store page; the
                // negative one opens a second dialog asking for feedback by email.
                AlertDialog alertDialog = new AlertDialog.Builder(Snap_App_PhotoSave_Activity_.this).create();
                alertDialog.setTitle(getResources().getString(R.string.secure_rate_us_));
                alertDialog.setIcon(R.mipmap.ic_launcher);
                alertDialog.setMessage(getResources().getString(R.string.secure_rate_msg_));
                alertDialog.setButton(getResources().getString(R.string.secure_rate_yes_),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                startActivity(intent);
                                dialog.cancel();
                            }
                        });

                alertDialog.setButton2(getResources().getString(R.string.secure_rate_no_),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                AlertDialog alertDialog = new AlertDialog.Builder(Snap_App_PhotoSave_Activity_.this).create();
                                alertDialog.setMessage(getResources().getString(R.string.secure_suggest_msg_));
                                alertDialog.setButton(getResources().getString(R.string.secure_rate_yes_),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                                // The compose activity is named explicitly, so the
                                                // send can go only to that one mail app. If it is
                                                // not installed, startActivity throws
                                                // ActivityNotFoundException and a toast appears
                                                // instead.
                                                emailIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
                                                emailIntent.setData(Uri.parse("mailto:"));
                                                emailIntent.setType("text/plain");
                                                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                                emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.secure_email_msg_));

                                                try {
                                                    startActivity(emailIntent);
                                                } catch (ActivityNotFoundException ex) {
                                                    Toast.makeText(Snap_App_PhotoSave_Activity_.this, getResources().getString(R.string.secure_email_error_), Toast.LENGTH_SHORT).show();
                                                }

                                                dialog.cancel();
                                            }
                                        });

                                alertDialog.setButton2(getResources().getString(R.string.secure_rate_no_),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Declining feedback shows an interstitial before
                                                // the dialog closes.
                                                AdManager.showInterstitial(Snap_App_PhotoSave_Activity_.this);
                                                dialog.cancel();
                                            }
                                        });

                                alertDialog.show();
                                // The first dialog is cancelled only after the second one has been
                                // shown.
                                dialog.cancel();
                            }
                        });
                alertDialog.show();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar home item is handled, by mapping it to onBackPressed. Every item
        // still passes to super, and super's result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
