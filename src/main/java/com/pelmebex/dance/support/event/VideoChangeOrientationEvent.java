/*
 * Event carrying a screen orientation, with constants equal to Android's Configuration portrait
 * and landscape values.
 */
package com.pelmebex.dance.support.event;

import android.content.res.Configuration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoChangeOrientationEvent {

    public static final int PORTRAIT = Configuration.ORIENTATION_PORTRAIT;

    public static final int LANDSCAPE = Configuration.ORIENTATION_LANDSCAPE;

    private int orientation;


    /**
     * The value is stored as given; any int is accepted, not only PORTRAIT or LANDSCAPE.
     */
    public VideoChangeOrientationEvent(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {

    }


}
