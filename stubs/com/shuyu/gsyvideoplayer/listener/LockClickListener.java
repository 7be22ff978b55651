// Small replacement of GSYVideoPlayer for this app: click on the full-screen lock button (lock = now locked).
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
