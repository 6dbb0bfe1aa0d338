/*
 * Checks BitmapLoader.loadBitmap on a 3000x1600 file: it scales down by a power of two that keeps
 * both sides at least the requested size, and gives null for a missing file. NATIVE graphics mode
 * makes decoding produce real sizes.
 */
package com.mirelix.snaprabbit.snapfaceeditor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.mirelix.snaprabbit.snapfaceeditor.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {

    @Test
    public void scalesDownByThePowerOfTwoThatKeepsTheRequestedSizeAndGivesNullForNoImage() throws Exception {
        File file = Host.image(3000, 1600);

        // A factor of 2 gives 1500x800. A factor of 4 would give 750x400, whose height is below
        // 720, so 2 is kept.
        Bitmap bitmap = BitmapLoader.loadBitmap(RuntimeEnvironment.getApplication(), new int[]{720, 720}, file.getPath());
        assertEquals(1500, bitmap.getWidth());
        assertEquals(800, bitmap.getHeight());
        // A requested width of 3000 already equals the file's width, so the bitmap is not scaled.
        assertEquals(3000, BitmapLoader.loadBitmap(RuntimeEnvironment.getApplication(), new int[]{3000, 10}, file.getPath()).getWidth());
        assertNull(BitmapLoader.loadBitmap(RuntimeEnvironment.getApplication(), new int[]{720, 720}, file.getPath() + ".missing"));
    }
}
