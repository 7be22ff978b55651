/*
 * Wraps Glide so images load with shared request options. The Fragment overload ties the request
 * to that fragment's lifecycle, while the Context overloads follow the context given. Two methods
 * skip the shared options, using no placeholder or placeholders chosen by the caller.
 */
package com.brisafen.support.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brisafen.base.R;

/**
 * Glide loading with the library's placeholder; avatars are cropped to a circle.
 */
public class ImageLoader {

    /**
     * Built once and reused by every load. One drawable serves both as the placeholder while
     * loading and as the error image.
     */
    private static final RequestOptions DEFAULT = new RequestOptions()
            .placeholder(R.drawable.brisafen_img_placeholder)
            .error(R.drawable.brisafen_img_placeholder);

    /**
     * The same as DEFAULT plus circleCrop, so avatars loaded from a URL or a resource both come
     * out round.
     */
    private static final RequestOptions AVATAR = new RequestOptions()
            .circleCrop()
            .placeholder(R.drawable.brisafen_img_placeholder)
            .error(R.drawable.brisafen_img_placeholder);

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(DEFAULT).into(imageView);
    }

    public static void load(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(DEFAULT).into(imageView);
    }

    public static void load(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).apply(DEFAULT).into(imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(AVATAR).into(imageView);
    }

    public static void loadAvatar(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(AVATAR).into(imageView);
    }

    public static void loadWithNoPlaceHolder(Context context, String url, ImageView imageView) {
        // No options are applied, so neither a placeholder nor an error drawable is set.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadWithPlaceHolder(Context context, String url, int placeholder, int error, ImageView imageView) {
        // The caller's drawable ids replace the library placeholder; circle cropping is not
        // applied.
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }
}
