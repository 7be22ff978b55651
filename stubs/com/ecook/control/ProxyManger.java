// Stand-in for the maker's control SDK (ecook control), which can't be had: add() would put the
// SDK's proxy settings on the client; without the SDK it adds nothing and hands the client back.
package com.ecook.control;

import okhttp3.OkHttpClient;

public class ProxyManger {
    private static final ProxyManger INSTANCE = new ProxyManger();

    public static ProxyManger getInstance() {
        return INSTANCE;
    }

    public OkHttpClient add(OkHttpClient client) {
        return client;
    }
}
