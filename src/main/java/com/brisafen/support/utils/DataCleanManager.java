/*
 * Deletes what is inside the cache directories and any extra paths, and formats byte counts as
 * short text.
 */
package com.brisafen.support.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {

    /**
     * Clears the internal and external cache and any extra paths given.
     */
    public static void cleanApplicationData(Context context, String... filePaths) {
        // The cache directory itself stays; only its contents are removed.
        deleteContents(context.getCacheDir());
        cleanExternalCache(context);
        if (filePaths != null) {
            for (String path : filePaths) {
                deleteContents(new File(path));
            }
        }
    }

    public static void cleanExternalCache(Context context) {
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Size in bytes as text: under 1 KB "0K", then KB, MB, GB or TB with two decimals.
     */
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        // Example: 3145728 bytes gives kb 3072. One division gives 3 with i at 1, so the result is
        // "3.00MB". The bound on i keeps TB as the largest unit.
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }

    private static void deleteContents(File dir) {
        // A null dir covers a missing external cache. A path that is a plain file is skipped, not
        // deleted.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first because File.delete removes only empty
                // directories.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
