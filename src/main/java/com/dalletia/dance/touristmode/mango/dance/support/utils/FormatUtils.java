/*
 * Helpers that format counts for display and turn bare media names into full URLs, leaving values
 * that are already absolute or local as they are.
 */
package com.dalletia.dance.touristmode.mango.dance.support.utils;

import android.text.TextUtils;

import com.dalletia.dance.touristmode.brisafen.support.utils.EmptyUtils;

import java.util.Locale;

public class FormatUtils {


    public static final String FORMAT_IMAGE = "https://app.example/images/%s.jpg";

    /**
     * The comparisons are strict, so 10000 itself gives "10.0 K" and 1000 gives "1000". For
     * example, 12345 becomes 1.2345 and prints as "1.2 W". The division is done in float, so very
     * large counts lose precision.
     */
    public static String formatServerAmount(long count) {
        if (count > 10000) {
            return String.format(Locale.CHINA, "%.1f W", count * 1.f / 10000);
        }
        if (count > 1000) {
            return String.format(Locale.CHINA, "%.1f K", count * 1.f / 1000);
        }
        return "" + count;
    }

    /**
     * Any string that starts with "http" is returned unchanged; otherwise it is treated as a bare
     * name and placed into the mp4 URL. A null video throws NullPointerException.
     */
    public static String formatVideo(String video) {
        if (video.startsWith("http") || video.startsWith("https")) {
            return video;
        }
        return String.format("https://media.example/video/%s.mp4", video);
    }

    /**
     * zoom is added verbatim after ".jpg", so it must already be in the form the server expects,
     * or be empty.
     */
    public static String formatImage(String image, String zoom) {
        if (EmptyUtils.isEmpty(image)) {
            return "";
        }
        if (image.startsWith("http") || image.startsWith("https") || image.startsWith("/storage")) {
            return image;
        }
        return "https://media.example/bible/images/" + image + ".jpg" + zoom;
    }


    /**
     * Works like formatImage but without a zoom suffix, filling the bare name into FORMAT_IMAGE; a
     * null or empty url gives "".
     */
    public static String formatPosterUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("/storage")) {
            return url;
        }
        return String.format(FORMAT_IMAGE, url);
    }
}
