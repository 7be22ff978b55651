// Stand-in for the maker's control SDK (ecook control), which can't be had: bindView would hook a
// debug-info view to the logo; without the SDK it does nothing.
package com.ecook.control;

import android.app.Activity;
import android.widget.ImageView;

public class DIManager {
    private static final DIManager INSTANCE = new DIManager();

    public static DIManager getInstance() {
        return INSTANCE;
    }

    public void bindView(Activity activity, ImageView imageView) {
    }
}
