package com.brisafen.imagecompress.bean;

/**
 * A picture to compress: its source path and, once compressed, the path of the smaller copy.
 */
public class Photo {

    private final String sourcePath;
    private String compressPath;

    public Photo(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    /**
     * null while not compressed (also when the source was already small enough).
     */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
