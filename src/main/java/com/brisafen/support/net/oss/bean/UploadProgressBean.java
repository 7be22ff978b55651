/*
 * A snapshot of one upload's progress: the object key, the size sent so far and the total size.
 * All three are set once in the constructor and only read afterwards.
 */
package com.brisafen.support.net.oss.bean;

public class UploadProgressBean {

    private String objectKey;
    private long currentSize;
    private long totalSize;

    public UploadProgressBean(String objectKey, long currentSize, long totalSize) {
        this.objectKey = objectKey;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
