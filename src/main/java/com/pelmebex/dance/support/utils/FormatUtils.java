/*
 * Formats counts for display and turns bare media names into full URLs on fixed hosts. Values that
 * already look like URLs or local storage paths pass through unchanged.
 */
package com.pelmebex.dance.support.utils;

import android.text.TextUtils;

import com.brisafen.support.utils.EmptyUtils;

import java.util.Locale;

public class FormatUtils {

    public static final String FORMAT_IMAGE = "https://app.example/images/%s.jpg";

    /**
     * Counts above 10000 are shown in W and counts above 1000 in K, with one decimal: 12345 gives
     * "1.2 W", 10000 gives "10.0 K", and 1000 gives "1000".
     */
    public static String formatServerAmount(long count) {
        if (count > 10000L) {
            return String.format(Locale.CHINA, "%.1f W", count * 1.0f / 10000.f);
        } else if (count > 1000L){
            return String.format(Locale.CHINA, "%.1f K", count * 1.0f / 1000.f);
        } else {
            return count + "";
        }
    }

    public static String formatVideo(String video) {
        // A bare name such as "abc" becomes a .mp4 URL on the fixed video host; video must not be
        // null.
        if (!video.startsWith("http")&&!video.startsWith("https")) {
            return String.format("https://oss.example/video/%s.mp4", video);
        } else {
            return video;
        }
    }

    public static String formatImage(String path, String format) {
        if (EmptyUtils.isEmpty(path)) {
            return "";
        }
        // format is added after ".jpg" unchanged, so "abc" with "?x" gives a URL ending in
        // "abc.jpg?x".
        if (!path.startsWith("http")&&!path.startsWith("https")&&!path.startsWith("/storage"))return "https://oss.example/bible/images/"+ path+".jpg"+format;
        else return path;
    }

    public static String formatPosterUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if (!url.startsWith("http")&&!url.startsWith("https")&&!url.startsWith("/storage")) {
            return String.format(FORMAT_IMAGE, url);
        }else{
            return url;
        }
    }
}
