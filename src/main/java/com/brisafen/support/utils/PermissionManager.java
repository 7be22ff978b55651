package com.brisafen.support.utils;

import android.app.Activity;

/**
 * Permission helper bound to one activity; destroy drops the activity once the host is gone.
 */
public class PermissionManager {

    private Activity mActivity;

    public PermissionManager(Activity activity) {
        mActivity = activity;
    }

    public void destroy() {
        mActivity = null;
    }
}
