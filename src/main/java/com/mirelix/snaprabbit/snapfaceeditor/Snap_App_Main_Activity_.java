/*
 * Runs the home screen, which sends the user to picking, cropping and editing a photo, the
 * saved-pictures screen, store pages or the policy screen. The gallery tile opens a dialog that
 * calls openCamera or openGallery. These check the storage permission and open ImagePicker either
 * at once or from onRequestPermissionsResult. EditorConfig.pendingAction is shared between those
 * steps and decides which picker to reopen. onActivityResult passes picked files to startCrop, and
 * the finished UCrop result goes to handleCropResult, which opens the edit screen. A native ad is
 * requested at the end of onCreate, and back shows an exit/rate dialog until the preference flag
 * is set.
 */
package com.mirelix.snaprabbit.snapfaceeditor;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.effects.shine.ShineAnimator;
import com.facebook.ads.d;
import com.facebook.ads.r;
import com.facebook.ads.t;
import com.facebook.ads.u;
import com.rating.prompt.RatePrompt;
import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.AppConfig;
import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.Snap_Exit_Activity_;
import com.mirelix.snaprabbit.snapfaceeditor.ads.AdManager;
import com.mirelix.snaprabbit.snapfaceeditor.config.EditorConfig;
import com.mirelix.snaprabbit.snapfaceeditor.listener.ExitDialogListener;
import com.mirelix.snaprabbit.snapfaceeditor.picker.ImagePicker;
import com.mirelix.snaprabbit.snapfaceeditor.picker.PickerCallback;
import com.mirelix.snaprabbit.snapfaceeditor.rating.ExitDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

public class Snap_App_Main_Activity_ extends PermissionActivity {
    /**
     * Its pre-rate flag decides what back does, and either button of the exit dialog sets it to
     * true, so the dialog is shown at most until one of them is tapped.
     */
    protected PreferenceHelper exitState;
    /**
     * Kept in a field so the anonymous load listener can pass the same instance to u.a.
     */
    private r nativeAd;
    /**
     * The txt_title view of the main layout, hidden once the ad listener's single-argument a
     * callback runs.
     */
    private TextView adLoadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snap_app_activity_main_);
        RatePrompt.init(new RatePrompt.Config(5, 3));

        RatePrompt.onLaunch(this);

        RelativeLayout galleryBtn = (RelativeLayout) findViewById(R.id.ivgallery);
        RelativeLayout cameraBtn = (RelativeLayout) findViewById(R.id.ivcamera);
        RelativeLayout moreBtn = (RelativeLayout) findViewById(R.id.ivmore);
        RelativeLayout topBtn = (RelativeLayout) findViewById(R.id.rl_topapp);

        // Each tile gets its own ShineAnimator with the same drawable and a 4000 ms duration, so
        // the four shines run independently.
        new ShineAnimator().setDrawable(R.drawable.trans).setTarget(galleryBtn).setDuration(4000).start();
        new ShineAnimator().setDrawable(R.drawable.trans).setTarget(cameraBtn).setDuration(4000).start();
        new ShineAnimator().setDrawable(R.drawable.trans).setTarget(moreBtn).setDuration(4000).start();
        new ShineAnimator().setDrawable(R.drawable.trans).setTarget(topBtn).setDuration(4000).start();

        // Assigned in onCreate so onBackPressed can read it on any later back press.
        exitState = PreferenceHelper.getInstance(this);
        RatePrompt.showDialogIfNeeded(this);

        // Must be assigned before loadNativeAd is called below, because the ad listener uses it.
        adLoadingText = (TextView) findViewById(R.id.txt_title);
        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode "1" gives the dialog the start-app title and routes its buttons to
                // openCamera(1) and openGallery(4).
                showPhotoDialog("1");
            }
        });

        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the ivcamera id, this tile shows an interstitial and then opens the
                // saved-pictures screen rather than a camera.
                AdManager.showInterstitial(Snap_App_Main_Activity_.this);
                startActivity(new Intent(Snap_App_Main_Activity_.this, Snap_App_PhotoGallery_Activity_.class));
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The developer id comes from the snap_dev_acc_ string resource and is appended to
                // the store developer-page address before the ACTION_VIEW intent is sent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.snap_dev_acc_))));
            }
        });
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppConfig.marketUrlPrefix is parsed as-is, with nothing appended.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.marketUrlPrefix)));
            }
        });
        findViewById(R.id.privacypolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showInterstitial(Snap_App_Main_Activity_.this);
                startActivity(new Intent(Snap_App_Main_Activity_.this, Snap_App_PP_Activity_.class));
            }
        });

        // Called last so that adLoadingText is already set when the listener fires.
        loadNativeAd();
    }

    /**
     * Creates a new Typeface from the assets on every call, so each opening of the photo dialog
     * loads the font file again.
     */
    public static Typeface loadTypeface(Context context, String typefaceName) {
        return Typeface.createFromAsset(context.getAssets(), typefaceName);
    }

    private void loadNativeAd() {
        nativeAd = new r(this, AdManager.nativePlacementId);
        // The listener is attached before the final call on nativeAd below. Only the
        // single-argument a callback does anything: it hides the loading text and adds the view
        // from u.a at HEIGHT_300 to master_native_ad_container. The other four callbacks are
        // empty.
        nativeAd.a(new t() {
            @Override
            public void a(com.facebook.ads.b_2 ad) {
                adLoadingText.setVisibility(View.GONE);
                View nativeAdView = u.a(Snap_App_Main_Activity_.this, nativeAd, u.a_2.HEIGHT_300);
                LinearLayout adContainer = (LinearLayout) findViewById(R.id.master_native_ad_container);
                adContainer.addView(nativeAdView);
            }

            @Override
            public void a(com.facebook.ads.b_2 ad, d adError) {}

            @Override
            public void b(com.facebook.ads.b_2 ad) {}

            @Override
            public void c(com.facebook.ads.b_2 ad) {}

            @Override
            public void d(com.facebook.ads.b_2 ad) {}

        });
        nativeAd.j();
    }

    /**
     * If storage write permission is missing, it requests it with code 102 and the picker opens
     * later from onRequestPermissionsResult. Otherwise ImagePicker opens the gallery at once. Any
     * exception is caught and dropped, so the tap then shows nothing.
     */
    private void openGallery(int type) {
        try {
            // Remembers which picker to open once the permission is granted
            EditorConfig.pendingAction = 1;

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getString(R.string.permission_write_storage_rationale),
                        102);
            } else {
                ImagePicker.pickFromGallery(this, 0);
            }
        } catch (Exception ignored) {}
    }

    /**
     * A null output URI leaves the screen unchanged. Otherwise the interstitial is shown first,
     * and the edit screen then receives the cropped file's URI as its intent data.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            AdManager.showInterstitial(this);

            Intent intent = new Intent(Snap_App_Main_Activity_.this, Snap_App_PhotoEdit_Activity_.class);
            intent.setData(resultUri);
            startActivity(intent);
        }
    }

    /**
     * mode chooses the dialog title and which branch each button takes. Any value other than "1",
     * "2" or "3" keeps the layout's default title, and the buttons then only dismiss.
     */
    private void showPhotoDialog(final String mode) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.snap_app_photogallery_dialog_);
        LinearLayout ll_main = (LinearLayout) dialog.findViewById(R.id.ll_main);
        // The shine runs on the dialog's root layout for as long as the dialog exists.
        new ShineAnimator().setDrawable(R.drawable.trans).setTarget(ll_main).setDuration(4000).start();
        TextView mPhotoSelect = (TextView) dialog.findViewById(R.id.txt_title);
        mPhotoSelect.setTypeface(loadTypeface(Snap_App_Main_Activity_.this, "Daiichi.ttf"), Typeface.BOLD);

        if (mode.equals("1")) {
            mPhotoSelect.setText(getResources().getString(R.string.secure_pic_startapp_));
        } else if (mode.equals("2")) {
            mPhotoSelect.setText(getResources().getString(R.string.secure_pic_moreapp_));
        } else if (mode.equals("3")) {
            mPhotoSelect.setText(getResources().getString(R.string.secure_pic_topapp_));
        }

        ImageButton camera = (ImageButton) dialog.findViewById(R.id.img_camera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs after the branch on every tap, so with an unknown mode the button
                // only closes the dialog.
                if (mode.equals("1")) {
                    openCamera(1);
                } else if (mode.equals("2")) {
                    openCamera(2);
                } else if (mode.equals("3")) {
                    openCamera(3);
                }
                dialog.dismiss();
            }
        });

        ImageButton gallery = (ImageButton) dialog.findViewById(R.id.img_gallery);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode.equals("1")) {
                    openGallery(4);
                } else if (mode.equals("2")) {
                    openGallery(5);
                } else if (mode.equals("3")) {
                    openGallery(6);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only the first picked file is cropped, and an empty list makes get(0) throw. The destination
     * is always the same cache file named by EditorConfig.cropFileName, so each crop overwrites
     * the previous one.
     */
    private void startCrop(List<File> list) {
        Uri sourceUri = Uri.fromFile(list.get(0));
        Uri destUri = Uri.fromFile(new File(getCacheDir(), EditorConfig.cropFileName));

        // Settings are applied before options. start(this) returns the result to onActivityResult
        // under UCrop.REQUEST_CROP.
        applyCropOptions(this.applyCropSettings(UCrop.of(sourceUri, destUri))).start(this);
    }

    private UCrop applyCropSettings(UCrop uCrop) {
        // A square crop is forced, and output is capped at 1440 pixels a side. For example, a
        // 2000-pixel square comes out at 1440, while an 800-pixel one stays at 800.
        return uCrop.withAspectRatio(1f, 1f).withMaxResultSize(1440, 1440);
    }

    private UCrop applyCropOptions(UCrop uCrop) {
        final UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        return uCrop.withOptions(options);
    }

    /**
     * Same flow as openGallery, but it sets pendingAction to 2, so a later grant opens the camera
     * instead.
     */
    private void openCamera(int id) {
        try {
            EditorConfig.pendingAction = 2;

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getString(R.string.permission_write_storage_rationale),
                        102);
            } else {
                ImagePicker.pickFromCamera(this, 0);
            }
        } catch (Exception ignored) {}
    }

    private void handleCropError(Intent result) {}

    /**
     * Successful crop results go to handleCropResult, and any other result goes to ImagePicker,
     * whose picks are passed on to startCrop and whose cancelled camera file is deleted. A crop
     * error is checked separately, since RESULT_ERROR is not RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled crop (REQUEST_CROP with a non-OK code) fails both tests and does nothing.
        // Every non-crop request reaches ImagePicker whatever its resultCode, so ImagePicker can
        // report cancels itself.
        if (resultCode == RESULT_OK || requestCode != UCrop.REQUEST_CROP) {
            if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(intent);
            } else {
                ImagePicker.handleResult(requestCode, resultCode, intent, this, new PickerCallback() {
                    @Override
                    public void onCancelled(ImagePicker.PickerSource pickerSource, int requestCode) {
                        // Only a cancelled camera capture leaves a file to remove. The file is
                        // looked up again through ImagePicker.getCameraFile and skipped if null.
                        if (pickerSource == ImagePicker.PickerSource.CAMERA) {
                            final File fileToDelete = ImagePicker.getCameraFile(Snap_App_Main_Activity_.this);

                            if (fileToDelete != null) {
                                fileToDelete.delete();
                            }
                        }
                    }

                    @Override
                    public void onImagesPicked(List<File> imagesFiles, ImagePicker.PickerSource pickerSource, int requestCode) {
                        // Picks from both sources go into the same crop path.
                        startCrop(imagesFiles);
                    }

                    @Override
                    public void onError(Exception e, ImagePicker.PickerSource pickerSource, int requestCode) {
                        e.printStackTrace();
                    }

                });
            }
        }

        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(intent);
        }
    }

    @Override
    protected void onDestroy() {
        ImagePicker.clear(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        // 102 is the code used by openGallery and openCamera. pendingAction picks which picker
        // reopens after a grant, and a denial or an interrupted request does nothing.
        switch (requestCode) {
            case 102:
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                } else {
                    if (EditorConfig.pendingAction == 1)
                        ImagePicker.pickFromGallery(this, 0);
                    else if (EditorConfig.pendingAction == 2)
                        ImagePicker.pickFromCamera(this, 0);
                }
                break;

            default:
                // Any other request code is left to PermissionActivity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() { 
        // Once the flag is set, back skips the dialog and opens the exit screen, finishing this
        // one. Dismissing the dialog by other means leaves the flag false, so the dialog appears
        // again on the next back press.
        if (exitState.isPreRateApp()) {
            startActivity(new Intent(Snap_App_Main_Activity_.this, Snap_Exit_Activity_.class));
            finish();
        } else {
            final Dialog dialog = ExitDialog.create(this, new ExitDialogListener() {
                @Override
                public void onExit(Dialog dialog) {
                    exitState.setPreRateApp(true);
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onRate(Dialog dialog) {
                    exitState.setPreRateApp(true);
                    String packageName = Snap_App_Main_Activity_.this.getPackageName();
                    // Opens the store page for this app's own package, taken from getPackageName.
                    PlayStoreLauncher.open(Snap_App_Main_Activity_.this, packageName);
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }
}
