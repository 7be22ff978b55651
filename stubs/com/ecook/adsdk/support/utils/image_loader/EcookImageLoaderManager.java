// Stand-in for the maker's ad SDK (ecook adsdk), which can't be had: keeps the app's image loader (no ad
// ever needs an image here).
package com.ecook.adsdk.support.utils.image_loader;

public class EcookImageLoaderManager {
    private static final EcookImageLoaderManager INSTANCE = new EcookImageLoaderManager();
    private BaseImageLoader imageLoader;

    public static EcookImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(BaseImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
