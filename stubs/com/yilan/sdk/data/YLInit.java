// Stand-in for the Yilan video SDK, which can't be had: its account setup; there is no Yilan
// service to sign in to, so nothing is kept.
package com.yilan.sdk.data;

import android.app.Application;

public class YLInit {
    private static final YLInit INSTANCE = new YLInit();

    public static YLInit getInstance() {
        return INSTANCE;
    }

    public YLInit setApplication(Application application) {
        return this;
    }

    public YLInit setAccessKey(String accessKey) {
        return this;
    }

    public YLInit setAccessToken(String accessToken) {
        return this;
    }

    public void build() {
    }
}
