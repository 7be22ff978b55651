// Stand-in for the maker's ad SDK (ecook adsdk), which can't be had: one shared Gson.
package com.ecook.adsdk.support.utils;

import com.google.gson.Gson;

public class GsonManager {
    private static final GsonManager INSTANCE = new GsonManager();
    private final Gson gson = new Gson();

    public static GsonManager instance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
