/*
 * Reads a file bundled in the app's assets into a String.
 */
package com.brisafen.support.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Whole text of an asset file (UTF-8); "" when it cannot be read.
     */
    public static String readFromAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // All bytes are gathered before decoding, so a UTF-8 character split across two
            // 8192-byte reads still decodes correctly.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // The failure is only logged, so callers cannot tell a missing asset from an empty
            // one.
            LogUtils.e("FileUtils", "readFromAsset " + fileName + ": " + e.getMessage());
            return "";
        }
    }
}
