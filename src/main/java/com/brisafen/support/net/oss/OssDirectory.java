/*
 * Key prefixes under which uploads are stored in the bucket.
 */
package com.brisafen.support.net.oss;

public interface OssDirectory {

    /**
     * 阿里云oss中图片存放目录
     */
    String IMAGE_DIRECTORY = "bible/images/";

    /**
     * 阿里云oss中视频存放目录
     */
    String VIDEO_DIRECTORY = "video/";
}
