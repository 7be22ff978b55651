/*
 * Compression limits that can only be built through the Builder, which fills in defaults: 1280 px
 * for the longest side, 200 KB for the file size, and a "compress" folder under the app cache.
 * create() returns that one instance, which ImageCompressManager reads.
 */
package com.brisafen.imagecompress.core;

import android.content.Context;

import java.io.File;

/**
 * Limits of a compression: longest side in pixels, file size in bytes, and where copies go.
 */
public class CompressConfig {

    private int maxPixel;
    private int maxSize;
    private File cacheDir;

    /**
     * Private, so the Builder is the only way to get an instance.
     */
    private CompressConfig() {
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public static class Builder {

        private final CompressConfig config = new CompressConfig();

        public Builder(Context context) {
            config.maxPixel = 1280;
            // 200 * 1024 = 204800 bytes; compared both with the source file length and with the
            // JPEG output size.
            config.maxSize = 200 * 1024;
            // The folder is not created here; the compressor creates it when it first writes.
            config.cacheDir = new File(context.getCacheDir(), "compress");
        }

        public CompressConfig create() {
            return config;
        }
    }
}
