package com.mirelix.snaprabbit.snapfaceeditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    /**
     * Decodes the image file scaled down by the largest power of two that keeps it at least
     * wh[0] by wh[1]. Returns null when the file can't be read as an image.
     */
    public static Bitmap loadBitmap(Context context, int[] wh, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= wh[0] && options.outHeight / (sampleSize * 2) >= wh[1]) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
