/*
 * Follows a photo from the editor through saving, the save screen, the saved-pictures grid and the
 * share screen. Each screen is started with an intent that carries the photo both as a file data
 * Uri and as a plain path in the "uri" extra, since different screens read each form. Saved
 * pictures live in Pictures/pictureFolderName on external storage, which the grid lists, so each
 * test either saves through the editor or writes a file there directly. The grid fills its adapter
 * later, so loadedGrid polls with Host.await. Interstitials are counted from the "Ads" log tag
 * before and after each action.
 */
package com.mirelix.snaprabbit.snapfaceeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.AppConfig;
import com.mirelix.snaprabbit.snapfaceeditor.config.EditorConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

/** From the editor on: saving, the save screen, the saved-pictures grid and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {

    /**
     * Gives a screen its photo in both forms that the editor's save sends, so any of these screens
     * can be opened on a chosen file.
     */
    private static Activity open(Class<? extends Activity> screen, File photo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).setData(Uri.fromFile(photo));
        return Host.start(intent.putExtra("uri", photo.getAbsolutePath()));
    }

    /**
     * Waits up to 10 seconds for the adapter. If it never comes, the grid is returned with a null
     * adapter and the caller fails on getAdapter.
     */
    private static GridView loadedGrid() throws Exception {
        Activity gallery = Host.start(new Intent(RuntimeEnvironment.getApplication(), Snap_App_PhotoGallery_Activity_.class));
        GridView grid = (GridView) gallery.findViewById(R.id.gridView);
        Host.await(() -> grid.getAdapter() != null);
        return grid;
    }

    /**
     * Builds the first cell from the adapter and clicks its first child, the image view, which has
     * the click listener; the grid's own item click is not used.
     */
    private static void tapPicture(GridView grid) {
        ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(0).performClick();
    }

    @Test
    public void savedPhotoShowsOnTheSaveScreenIsListedInTheGridAndSharedFromThere() throws Exception {
        Activity editor = open(Snap_App_PhotoEdit_Activity_.class, Host.image(800, 800));
        editor.findViewById(R.id.save).performClick();
        // Saving writes the file before starting the save screen, so the file can be checked
        // before that screen opens.
        Intent saved = Host.nextStarted(editor);
        File file = new File(saved.getStringExtra("uri"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/" + EditorConfig.pictureFolderName), file.getParentFile());
        // A nonzero length shows that the JPEG was written and not just created.
        assertTrue(file.length() > 0);

        Activity saveScreen = Host.start(saved);
        assertEquals(file.getAbsolutePath(), ((TextView) saveScreen.findViewById(R.id.path_text)).getText().toString());
        assertNotNull(((ImageView) saveScreen.findViewById(R.id.ivsharephoto)).getDrawable());
        Host.forgetFileProviderFolders();
        saveScreen.findViewById(R.id.share).performClick();
        // The share button starts a chooser, and the real send intent is inside it under
        // EXTRA_INTENT. Its stream is read back through the content resolver and must match the
        // saved file in size.
        Intent sent = Host.nextStarted(saveScreen).getParcelableExtra(Intent.EXTRA_INTENT);
        try (InputStream in = saveScreen.getContentResolver().openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(file.length(), in.readAllBytes().length);
        }

        GridView grid = loadedGrid();
        // Each test has a new data folder, so the picture saved above is the grid's only one.
        assertEquals(1, grid.getAdapter().getCount());
        tapPicture(grid);
        // The grid's context is the gallery activity, which is the one that starts the share
        // screen.
        Intent share = Host.nextStarted((Activity) grid.getContext());
        assertEquals(file.getAbsolutePath(), share.getStringExtra("uri"));

        Activity shareScreen = Host.start(share);
        File shared = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "share.png");
        // The share screen writes a copy to DCIM/share.png; deleting it first shows that this
        // click wrote the file.
        shared.delete();
        shareScreen.findViewById(R.id.btn_more).performClick();
        assertEquals(Intent.ACTION_CHOOSER, Host.nextStarted(shareScreen).getAction());
        assertTrue(shared.length() > 0);
    }

    @Test
    public void emptyGridShowsItsNoImageText() throws Exception {
        GridView grid = loadedGrid();
        assertEquals(0, grid.getAdapter().getCount());
        // With no pictures, the adapter is empty and the no-image text is shown in the grid's
        // place.
        assertTrue(((Activity) grid.getContext()).findViewById(R.id.no_image).isShown());
    }

    /**
     * Puts a PNG of the given size straight into the saved-pictures folder, without going through
     * the editor, and mkdirs makes the folder first.
     */
    private static void savePicture(int width, int height) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/" + EditorConfig.pictureFolderName);
        folder.mkdirs();
        Host.image(width, height).renameTo(new File(folder, "a.png"));
    }

    @Test
    public void gridShowsLargePhotosAtThumbnailSize() throws Exception {
        savePicture(4000, 3000);
        GridView grid = loadedGrid();
        ImageView cell = (ImageView) ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(0);
        // 500 is 4000 divided by 8, so the grid decodes a 4000-wide picture at an eighth of its
        // size, not at full size.
        assertEquals(500, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void everyThirdTapInTheGridShowsAnInterstitial() throws Exception {
        savePicture(10, 10);
        GridView grid = loadedGrid();
        // The static click counter is set to 1 so that the count does not depend on earlier tests.
        // Then the first two taps show no interstitial and the third shows exactly one.
        AppConfig.clickCount = 1;
        int before = Host.interstitialsShown();
        tapPicture(grid);
        tapPicture(grid);
        assertEquals(before, Host.interstitialsShown());
        tapPicture(grid);
        assertEquals(before + 1, Host.interstitialsShown());
    }

    @Test
    public void shareScreenSendsToWhatsAppAndInstagram() throws Exception {
        Activity share = open(Snap_App_PhotoShare_Activity_.class, Host.image(10, 10));
        share.findViewById(R.id.btn_WA).performClick();
        // Each share button aims its send intent at one app's package.
        assertEquals("com.whatsapp", Host.nextStarted(share).getPackage());
        share.findViewById(R.id.btn_insta).performClick();
        Intent instagram = Host.nextStarted(share);
        assertEquals("com.instagram.android", instagram.getPackage());
        // The stream is the DCIM/share.png copy that the share screen writes, not the picture it
        // was given.
        assertEquals(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "share.png")), instagram.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Taps rate, presses a button in the rating dialog, and idles so that any dialog that this
     * opens is shown. It then returns the latest alert dialog, which after the negative button is
     * the feedback dialog.
     */
    private static AlertDialog answerRate(Activity screen, int button) {
        screen.findViewById(R.id.rate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void saveScreenRateYesOpensTheStorePageAndNoOffersFeedbackByMail() throws Exception {
        Activity screen = open(Snap_App_PhotoSave_Activity_.class, Host.image(10, 10));
        answerRate(screen, AlertDialog.BUTTON_POSITIVE);
        // Yes opens the web store page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=" + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());

        // No, then accepting feedback, starts a mail app's activity with the feedback address
        // filled in.
        answerRate(screen, AlertDialog.BUTTON_NEGATIVE).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Once no app takes the mail intent, the screen shows a toast instead of failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        answerRate(screen, AlertDialog.BUTTON_NEGATIVE).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No e-mail app is installed.", ShadowToast.getTextOfLatestToast());

        int before = Host.interstitialsShown();
        // Declining feedback shows one interstitial.
        answerRate(screen, AlertDialog.BUTTON_NEGATIVE).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, Host.interstitialsShown());
    }
}
