package com.mirelix.snaprabbit.snapfaceeditor.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Starts the system gallery picker or the camera, and turns their results into files. The camera
 * file and the int given to the pick call are kept in preferences, so that they outlive the
 * activity while the other app is in front.
 */
public class ImagePicker {

    public enum PickerSource {
        CAMERA, GALLERY
    }

    // Distinct from UCrop.REQUEST_CROP (69), which comes back to the same onActivityResult
    private static final int REQUEST_GALLERY = 7301;
    private static final int REQUEST_CAMERA = 7302;
    private static final String PREFS = "image_picker";
    private static final String KEY_CAMERA_FILE = "camera_file";
    private static final String KEY_TYPE = "type";

    public static void pickFromGallery(Activity activity, int type) {
        prefs(activity).edit().putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public static void pickFromCamera(Activity activity, int type) {
        File file = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        prefs(activity).edit().putInt(KEY_TYPE, type).putString(KEY_CAMERA_FILE, file.getAbsolutePath()).apply();
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Answers only the picker's own request codes: a gallery pick is copied into a file in the
     * cache folder, a camera shot is the file that the camera wrote.
     */
    public static void handleResult(int requestCode, int resultCode, Intent data, Activity activity, PickerCallback callback) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        PickerSource source = requestCode == REQUEST_GALLERY ? PickerSource.GALLERY : PickerSource.CAMERA;
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancelled(source, type);
            return;
        }
        try {
            File file = source == PickerSource.GALLERY ? copyToCache(activity, data.getData()) : getCameraFile(activity);
            if (file == null || !file.isFile()) {
                throw new IOException("No picture was taken");
            }
            callback.onImagesPicked(Collections.singletonList(file), source, type);
        } catch (Exception e) {
            callback.onError(e, source, type);
        }
    }

    public static File getCameraFile(Context context) {
        String path = prefs(context).getString(KEY_CAMERA_FILE, null);
        return path == null ? null : new File(path);
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Can't read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
