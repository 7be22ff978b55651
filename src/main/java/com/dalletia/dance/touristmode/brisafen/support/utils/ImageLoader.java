/*
 * Loads a URL into an ImageView through Glide with one shared options object, built once, so the
 * same placeholder drawable shows while loading and also replaces a failed load.
 */
package com.dalletia.dance.touristmode.brisafen.support.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalletia.dance.touristmode.R;

/**
 * Glide loading with the library's placeholder.
 */
public class ImageLoader {

    private static final RequestOptions DEFAULT = new RequestOptions()
            .placeholder(R.drawable.brisafen_img_placeholder)
            .error(R.drawable.brisafen_img_placeholder);

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(DEFAULT).into(imageView);
    }
}
