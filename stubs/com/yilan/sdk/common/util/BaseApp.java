// Stand-in for the Yilan video SDK, which can't be had: its app holder; nothing to set up.
package com.yilan.sdk.common.util;

import android.app.Application;

public class BaseApp {
    public static void init(Application application) {
    }
}
