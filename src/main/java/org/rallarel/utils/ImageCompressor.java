package org.rallarel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reduces a picture for upload: it is read scaled down to at most MAX_SIDE pixels on its longer
 * side and written again beside the original as a JPEG of lower quality.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1024;
    private static final int QUALITY = 70;

    /**
     * Gives the path of the compressed copy, or null where the picture can't be read or written.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or non-image file leaves the size not positive, giving null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        options.inSampleSize = 1;
        // For example, 4000x3000 tries 1 (4000), 2 (2000), then 4 (1000) and stops, decoding about
        // 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }

        File original = new File(path);
        // Each call writes a new file named from the clock. The original stays untouched.
        File compressed = new File(original.getParentFile(), "IMG_" + System.currentTimeMillis() + "_compressed.jpg");
        try (FileOutputStream out = new FileOutputStream(compressed)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            return null;
        } finally {
            // Recycling runs on success and on failure; the bitmap is unusable afterwards.
            bitmap.recycle();
        }
        return compressed.getAbsolutePath();
    }
}
