// Stand-in for the maker's ad SDK (ecook adsdk), which can't be had: how the app loads images for it.
package com.ecook.adsdk.support.utils.image_loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public abstract class BaseImageLoader {
    public abstract void load(Fragment fragment, String url, ImageView imageView);

    public abstract void load(Context context, String url, ImageView imageView);
}
