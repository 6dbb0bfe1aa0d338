/*
 * Drives the main activity in Robolectric by clicking its views and reading, through
 * shadowOf(main).getNextStartedActivity(), the intents it starts. Each test first resets the
 * PreferenceHelper singleton by reflection and then starts a new main activity, so no state
 * carries over between tests. pickFrom opens the photo source dialog and taps one of its buttons.
 * The permission and crop tests then feed onRequestPermissionsResult or receiveResult back into
 * the same activity, following the chain from the source pick to the permission request, the
 * picker, the crop and the editor.
 */
package com.mirelix.snaprabbit.snapfaceeditor;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.AppConfig;
import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.Snap_Exit_Activity_;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The main screen: its ad, store buttons, photo source dialog, picker and crop, and leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The activity under test, created, started and resumed anew before each test.
     */
    private Snap_App_Main_Activity_ main;

    @Before
    public void openMainScreen() throws Exception {
        // PreferenceHelper keeps the first context it is given; each test has a new application
        Field instance = PreferenceHelper.class.getDeclaredField("instance");
        // getDeclaredField finds the field whatever its access, and setAccessible lets set write
        // it.
        instance.setAccessible(true);
        // The receiver is null because the field is static.
        instance.set(null, null);
        main = (Snap_App_Main_Activity_) Host.start(new Intent(RuntimeEnvironment.getApplication(), Snap_App_Main_Activity_.class));
    }

    /**
     * Taps the gallery button, which opens the source dialog, then taps the given source in the
     * latest dialog. Returns the intent that this started, or null when the activity started
     * nothing, as when it shows a rationale dialog instead. getNextStartedActivity also removes
     * the intent it returns, so later reads see only newer starts.
     */
    private Intent pickFrom(int sourceButton) throws Exception {
        main.findViewById(R.id.ivgallery).performClick();
        ShadowDialog.getLatestDialog().findViewById(sourceButton).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void nativeAdHidesTheLoadingLabelAndFillsItsContainer() {
        // The native ad has loaded by the time setup returns, so the loading label is already
        // gone.
        assertEquals(View.GONE, main.findViewById(R.id.txt_title).getVisibility());
        LinearLayout container = (LinearLayout) main.findViewById(R.id.master_native_ad_container);
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void moreAppsAndTopAppOpenTheirStorePages() {
        main.findViewById(R.id.ivmore).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Mirelix", shadowOf(main).getNextStartedActivity().getDataString());
        // The static prefix is set before the click so that the expected URL is known; the test
        // checks that the top-app button opens exactly this string.
        AppConfig.marketUrlPrefix = "market://details?id=com.mirelix.snaprabbit.collage";
        main.findViewById(R.id.rl_topapp).performClick();
        assertEquals(AppConfig.marketUrlPrefix, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsTheExitDialogUntilExitIsPickedThenOpensTheExitScreen() throws Exception {
        // The first back press only shows the dialog and leaves the activity running.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        dialog.findViewById(R.id.btn_later).performClick();
        assertTrue(main.isFinishing());

        // A second main activity answers back differently: it opens the exit screen and finishes,
        // with no dialog.
        Activity again = Host.start(new Intent(main, Snap_App_Main_Activity_.class));
        again.onBackPressed();
        assertEquals(Snap_Exit_Activity_.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void rateInTheExitDialogOpensThisAppsStorePage() {
        main.onBackPressed();
        // Rate opens the market URI for this package and not the web page, because nothing in
        // Robolectric makes that start fail here.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
        // The rate choice is also written to preferences.
        assertTrue(PreferenceHelper.getInstance(main).isPreRateApp());
    }

    @Test
    public void storageRationaleShowsFirstAndItsOkAsksForThePermission() throws Exception {
        // With the rationale flag set, the pick shows an explanation dialog and starts nothing, so
        // pickFrom returns null.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        assertNull(pickFrom(R.id.img_gallery));

        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        ((android.support.v7.app.AlertDialog) rationale).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the button click posted to the main looper before the last permission
        // request is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void grantResumesThePickerThatWasAskedForAndDenialOpensNone() throws Exception {
        // The camera path hands the camera a FileProvider file, so the provider's cached folders
        // from an earlier test are forgotten first.
        Host.forgetFileProviderFolders();
        // Without the permission, the pick starts only the system permission request (code 102),
        // which Robolectric records as a started activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", pickFrom(R.id.img_camera).getAction());
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(102, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant resumes the source that was tapped before the request, here the camera.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivity().getAction());

        pickFrom(R.id.img_gallery);
        // A denial must start neither picker.
        main.onRequestPermissionsResult(102, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void galleryPickIsCroppedSquareAtMost1440AndTheCropOpensTheEditor() throws Exception {
        // With the permission granted up front, the pick goes straight to the gallery picker, with
        // no request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Intent picker = pickFrom(R.id.img_gallery);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        // receiveResult matches the result to the request code that started this intent, so the
        // picker's code reaches the activity. The 2000 by 1500 file stands for the image that the
        // user picked.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Host.image(2000, 1500))));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        // The crop is fixed to a 1:1 square, and at most 1440 pixels on each side, whatever the
        // source size.
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        assertEquals(1440, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        assertEquals(1440, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));

        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop result names its output Uri, which the editor must receive as its data.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(Snap_App_PhotoEdit_Activity_.class.getName(), editor.getComponent().getClassName());
        assertEquals(cropped, editor.getData());
    }
}
