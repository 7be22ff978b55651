/*
 * Supplies the picture selector's ImageEngine with loaders backed by Glide. Each overload loads
 * the URL straight into the given ImageView, except the one that takes a completion callback. That
 * one loads a bitmap and sends it either to the ImageView or to a subsampling long-image view, and
 * it shows and hides the callback's loading indicator.
 */
package com.pelmebex.dance.support.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class GlideEngine implements ImageEngine {
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The selector shows longImageView in place of imageView for a long image; the bitmap goes to
     * whichever of the two is shown, and the callback's loading indicator closes when the load ends.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The indicator is shown before the request starts, and both the success and the failure
        // paths below hide it.
        callback.onShowLoading();
        Glide.with(context).asBitmap().load(url).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onHideLoading();
                // When the long view is showing, super.onResourceReady is skipped, so the
                // ImageView receives nothing. cachedBitmap tells the long view not to recycle a
                // bitmap that Glide owns.
                if (longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    super.onResourceReady(resource, transition);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // super puts Glide's error drawable, if there is one, into the ImageView before
                // the indicator is hidden.
                super.onLoadFailed(errorDrawable);
                callback.onHideLoading();
            }
        });
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Loads only into imageView; longImageView is left as it is.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // asGif makes Glide decode the source as an animated GIF, so a source that is not a GIF
        // fails to load.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
