// Stand-in for the maker's event-window SDK (a debug overlay listing tracked events), which can't
// be had: nothing is shown or kept.
package com.admob.admobevwindow;

import android.app.Application;

public class ADMobEv {
    private static final ADMobEv INSTANCE = new ADMobEv();

    public static ADMobEv getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Class<?> trackHelperClass) {
    }

    public void setDisplay(boolean display) {
    }

    public void addEv(String id, String name, String attrs) {
    }

    public void addEv(String id, String name) {
    }
}
