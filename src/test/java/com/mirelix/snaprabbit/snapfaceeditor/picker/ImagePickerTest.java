/*
 * Tests ImagePicker's round trip. Each test starts a pick, reads the request code from the started
 * intent, then replays results through handleResult into a callback that records a one-line answer
 * of outcome, source and the caller's request code. The gallery test covers a foreign request
 * code, a cancel and the copy of the picked content into a file. The camera test covers a missing
 * shot, a written shot and clear.
 */
package com.mirelix.snaprabbit.snapfaceeditor.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mirelix.snaprabbit.snapfaceeditor.Host;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /**
     * Its shadow records each startActivityForResult, which is how the tests learn the request
     * code the picker used.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Stays null until a callback runs; the first check in the gallery test relies on that.
     */
    private String answer;
    private List<File> files;

    /**
     * Each method overwrites answer. For example, onImagesPicked with GALLERY and 5 gives "picked
     * GALLERY 5".
     */
    private final PickerCallback callback = new PickerCallback() {
        @Override
        public void onImagesPicked(List<File> imagesFiles, ImagePicker.PickerSource pickerSource, int requestCode) {
            files = imagesFiles;
            answer = "picked " + pickerSource + " " + requestCode;
        }

        @Override
        public void onError(Exception e, ImagePicker.PickerSource pickerSource, int requestCode) {
            answer = "error " + pickerSource + " " + requestCode;
        }

        @Override
        public void onCancelled(ImagePicker.PickerSource pickerSource, int requestCode) {
            answer = "cancelled " + pickerSource + " " + requestCode;
        }
    };

    @Test
    public void galleryPickIsCopiedIntoAFileAndOtherRequestsAreNotAnswered() throws Exception {
        ImagePicker.pickFromGallery(activity, 5);
        // The code passed to handleResult comes from the started intent, not the 5 given to
        // pickFromGallery. The callback still reports 5, so the picker maps its own code back to
        // the caller's.
        int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        File picked = File.createTempFile("picked", ".jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        Intent data = new Intent().setData(Uri.fromFile(picked));

        // REQUEST_CROP is not the gallery request, so no callback runs and answer stays null.
        ImagePicker.handleResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, data, activity, callback);
        assertNull(answer);
        ImagePicker.handleResult(request, Activity.RESULT_CANCELED, null, activity, callback);
        assertEquals("cancelled GALLERY 5", answer);
        ImagePicker.handleResult(request, Activity.RESULT_OK, data, activity, callback);
        assertEquals("picked GALLERY 5", answer);
        // Equal bytes show that the picked content was copied into the returned file.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(files.get(0).toPath()));
    }

    @Test
    public void cameraShotIsTheRememberedFileAndNoShotIsAnError() throws Exception {
        Host.forgetFileProviderFolders();
        ImagePicker.pickFromCamera(activity, 2);
        int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        // Read after pickFromCamera, once the picker has chosen where the shot goes.
        File shot = ImagePicker.getCameraFile(activity);

        // Nothing has been written to the camera file yet and data is null, so this gives an
        // error.
        ImagePicker.handleResult(request, Activity.RESULT_OK, null, activity, callback);
        assertEquals("error CAMERA 2", answer);
        Files.write(shot.toPath(), new byte[]{9});
        ImagePicker.handleResult(request, Activity.RESULT_OK, null, activity, callback);
        assertEquals("picked CAMERA 2", answer);
        // The returned file equals the remembered camera file rather than a fresh copy.
        assertEquals(shot, files.get(0));

        ImagePicker.clear(activity);
        assertNull(ImagePicker.getCameraFile(activity));
    }
}
