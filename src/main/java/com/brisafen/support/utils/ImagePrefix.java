/*
 * Builds image addresses for a fixed storage host. A bare image key becomes base path + key +
 * ".jpg", and getImageUrl also appends one of the suffix constants below. Empty input returns "",
 * and anything starting with "http" passes through untouched.
 */
package com.brisafen.support.utils;

/**
 * @Desc: 阿里云提供的图片后缀名，通过后缀名获取压缩后的图片
 */
public class ImagePrefix {

    /**
     * Each constant is appended verbatim after ".jpg", so key "abc" with S100 ends in
     * "abc.jpg!s2".
     */
    public static final String S77 = "!s1";
    public static final String S100 = "!s2";
    public static final String S140 = "!s3";
    public static final String S193 = "!s4";
    public static final String S156 = "!s5";
    public static final String S450 = "!s6";
    public static final String S720 = "!s7";

    public static final String M230 = "!m1";
    public static final String M450 = "!m2";
    public static final String M180 = "!m5";
    public static final String M200 = "!m6";
    public static final String M300 = "!m4";
    public static final String M480 = "!m480";
    public static final String M720 = "!m720";
    public static final String M750 = "!m750";
    public static final String M360 = "!m7";


    public static String getImageUrl(String imgUrl, String imgPrefix) {
        if (EmptyUtils.isEmpty(imgUrl)) {
            return "";
        }
        // 已是完整的http或https地址时直接返回
        if (imgUrl.startsWith("http") || imgUrl.startsWith("https")) {
            return imgUrl;
        }
        // This images path differs from the web path used by getAliyunImageUrl, so the same key
        // maps to two different addresses.
        return "https://example-bucket.example/bible/images/"
                + imgUrl + ".jpg" + imgPrefix;
    }

    /**
     * 返回不带压缩后缀的图片地址
     * @param imgUrl
     * @return
     */
    public static String getAliyunImageUrl(String imgUrl) {
        if (EmptyUtils.isEmpty(imgUrl)) {
            return "";
        }
        if (imgUrl.startsWith("http") || imgUrl.startsWith("https")) {
            return imgUrl;
        }
        return "https://example-bucket.example/web/"
                + imgUrl + ".jpg";
    }

}
