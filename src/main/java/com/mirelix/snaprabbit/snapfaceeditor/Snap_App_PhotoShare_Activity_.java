package com.mirelix.snaprabbit.snapfaceeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.effects.shine.ShineAnimator;
import com.facebook.ads.d;
import com.facebook.ads.r;
import com.facebook.ads.t;
import com.facebook.ads.u;
import com.mirelix.snaprabbit.snapfaceeditor.ads.AdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Snap_App_PhotoShare_Activity_ extends Activity {

    RelativeLayout rootLayout, contentLayout;
    ImageView backArrow, previewImage;
    TextView headingText, pathText;
    Button moreButton, whatsappButton, instagramButton, homeButton;
    /**
     * Decoded in onCreate and read by all three share threads. If decoding failed it stays null,
     * bitmap.compress then throws, and the share is abandoned.
     */
    Bitmap bitmap;
    private r nativeAd;

    /**
     * Loads a font from assets by file name; a missing asset makes createFromAsset throw, so the
     * name passed in onCreate must exist.
     */
    public static Typeface createTypeface(Context context, String filename) {
        return Typeface.createFromAsset(context.getAssets(), filename);
    }
    /**
     * Same sequence as on the save screen: create nativeAd with the placement id, register the
     * listener, then call j().
     */
    private void loadAd() {
        nativeAd = new r(this, AdManager.nativePlacementId);
        nativeAd.a(new t() {
            @Override
            public void a(com.facebook.ads.b_2 ad) {
                // Builds a HEIGHT_300 view from nativeAd and appends it to
                // master_native_ad_container, which must exist in this layout or addView throws.
                View adView = u.a(Snap_App_PhotoShare_Activity_.this, nativeAd, u.a_2.HEIGHT_300);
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
        // requestWindowFeature must come before setContentView, or the platform throws. Together
        // with FLAG_FULLSCREEN it hides the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.snap_app_activity_photoshare_);

        // Replacing the VM policy with an empty one drops the file-URI exposure check. Newer
        // Android versions would otherwise reject the Uri.fromFile shares below.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        final RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        new ShineAnimator()
                .setDrawable(R.drawable.trans)
                .setTarget(header)
                .setDuration(4000)
                .start();
        // Runs after setContentView because its callback looks up the ad container in this layout.
        loadAd();
        contentLayout = (RelativeLayout)findViewById(R.id.rel);
        rootLayout = (RelativeLayout)findViewById(R.id.allrel);
        previewImage = (ImageView)findViewById(R.id.image);
        pathText = (TextView)findViewById(R.id.path_text);
        // The path label is found but hidden; this screen shows only the image.
        pathText.setVisibility(View.GONE);
        homeButton = (Button)findViewById(R.id.home);
        moreButton = (Button)findViewById(R.id.btn_more);
        whatsappButton = (Button)findViewById(R.id.btn_WA);
        instagramButton = (Button)findViewById(R.id.btn_insta);
        headingText = (TextView)findViewById(R.id.heading);
        backArrow = (ImageView)findViewById(R.id.back_arrow);


        // Daiichi.ttf is read from the asset root and applied in bold style.
        headingText.setTypeface(createTypeface(this, "Daiichi.ttf"), Typeface.BOLD);
        Uri uri = Uri.parse("file://" + this.getIntent().getStringExtra("uri"));
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            previewImage.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }


        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Snap_App_Main_Activity_.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The dialog cannot be cancelled, so it closes only through the worker's dismiss
                // calls.
                final ProgressDialog progressDialog = ProgressDialog.show(Snap_App_PhotoShare_Activity_.this, "", getString(R.string.snap_wait_), true);
                progressDialog.setCancelable(false);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // All three buttons write to the same DCIM/share.png, so each share
                            // replaces the file from the previous one.
                            File shareImg = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/share" + ".png");
                            FileOutputStream output = null;
                            try {
                                // Creates the empty file on first use; on later runs the stream
                                // below truncates the existing file.
                                if (!shareImg.exists()) {
                                    shareImg.createNewFile();
                                }

                                output = new FileOutputStream(shareImg);

                                // PNG is lossless, so the quality argument 10 does not change the
                                // output.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 10, output);
                                output.flush();
                                output.close();
                            }catch (Exception ex){
                                ex.printStackTrace();
                                // A failed write shares nothing, rather than a missing or earlier
                                // file; the stream is closed either way.
                                if (output != null) output.close();
                                // Rethrowing skips the intent entirely and lands in the outer
                                // catch, which only dismisses the dialog.
                                throw ex;
                            }

                            Uri uri = Uri.fromFile(shareImg);

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");

                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            shareIntent.putExtra(Intent.EXTRA_TEXT,
                                    getResources().getString(R.string.snap_sharetext_) + " "
                                            + getResources().getString(R.string.app_name) + "."
                                            + " " + getResources().getString(R.string.snap_sharetext1_) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                            // The chooser lets the user pick any app that accepts an image send.
                            startActivity(Intent.createChooser(shareIntent, getString(R.string.sharevia)));

                            progressDialog.dismiss();

                        } catch (Exception ex) {

                            // Failures are swallowed; the dismissal still triggers the
                            // interstitial listener.
                            progressDialog.dismiss();

                        }
                    }
                });
                thread.start();
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        AdManager.showInterstitial(Snap_App_PhotoShare_Activity_.this);
                    }
                });
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Same write and intent as the general share, except that the send is pinned to
                // one package rather than offered in a chooser.
                final ProgressDialog progressDialog = ProgressDialog.show(Snap_App_PhotoShare_Activity_.this, "", getString(R.string.snap_wait_), true);
                progressDialog.setCancelable(false);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            File shareImg = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/share" + ".png");
                            FileOutputStream output = null;
                            try {
                                if (!shareImg.exists()) {
                                    shareImg.createNewFile();
                                }

                                output = new FileOutputStream(shareImg);

                                bitmap.compress(Bitmap.CompressFormat.PNG, 10, output);
                                output.flush();
                                output.close();
                            }catch (Exception ex){
                                ex.printStackTrace();
                                if (output != null) output.close();
                                throw ex;
                            }

                            Uri uri = Uri.fromFile(shareImg);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            shareIntent.putExtra(Intent.EXTRA_TEXT,
                                    getResources().getString(R.string.snap_sharetext_) + " "
                                            + getResources().getString(R.string.app_name) + "."
                                            + " " + getResources().getString(R.string.snap_sharetext1_) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());

                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // setPackage limits the send to that single package. If it is not
                            // installed, startActivity throws ActivityNotFoundException, which is
                            // printed.
                            shareIntent.setPackage("com.whatsapp");
                            startActivity(shareIntent);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Placed after the try/catch so the dialog closes, and the interstitial
                        // fires, whether the share succeeded or failed.
                        progressDialog.dismiss();
                    }
                });

                thread.start();
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        AdManager.showInterstitial(Snap_App_PhotoShare_Activity_.this);
                    }
                });
            }
        });

        // Mirrors the previous button, with a second fixed target package.
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final ProgressDialog progressDialog = ProgressDialog.show(Snap_App_PhotoShare_Activity_.this, "", getString(R.string.snap_wait_), true);
                progressDialog.setCancelable(false);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            File shareImg = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/share" + ".png");
                            FileOutputStream output = null;
                            try {
                                if (!shareImg.exists()) {
                                    shareImg.createNewFile();
                                }
                                output = new FileOutputStream(shareImg);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 10, output);
                                output.flush();
                                output.close();
                            }catch (Exception ex){
                                ex.printStackTrace();
                                if (output != null) output.close();
                                throw ex;
                            }

                            Uri uri = Uri.fromFile(shareImg);

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");

                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            shareIntent.putExtra(Intent.EXTRA_TEXT,
                                    getResources().getString(R.string.snap_sharetext_) + " "
                                            + getResources().getString(R.string.app_name) + "."
                                            + " " + getResources().getString(R.string.snap_sharetext1_) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // Pinned to another package; unlike the previous button, any failure
                            // here is caught without logging.
                            shareIntent.setPackage("com.instagram.android");
                            startActivity(shareIntent);

                        } catch (Exception ex) {

                        }
                        // Runs after the try/catch, so the dialog always closes and the
                        // interstitial listener fires.
                        progressDialog.dismiss();
                    }
                });

                thread.start();
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        AdManager.showInterstitial(Snap_App_PhotoShare_Activity_.this);
                    }
                });
            }
        });
    }
}
