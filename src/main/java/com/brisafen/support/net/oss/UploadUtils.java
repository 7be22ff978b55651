/*
 * Writes a Bitmap to a file as a PNG.
 */
package com.brisafen.support.net.oss;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadUtils {

    /**
     * Writes bitmap into file as PNG, replacing its contents.
     */
    public static void saveBitmapAsPng(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        }
    }
}
