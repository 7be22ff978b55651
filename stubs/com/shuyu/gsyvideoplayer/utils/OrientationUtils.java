// Small replacement of GSYVideoPlayer for this app: turns the activity between portrait and landscape, by button
// (resolveByClick/backToProtVideo) and, while enabled, with the device's orientation sensor.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {
    private final Activity mActivity;
    private final OrientationEventListener mListener;
    private boolean mIsLand;
    /** Set by a button turn: the sensor is ignored until the device is held the way the button turned the screen. */
    private boolean mClicked;

    public OrientationUtils(Activity activity, GSYVideoPlayer videoPlayer) {
        mActivity = activity;
        mIsLand = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                boolean land = (rotation >= 60 && rotation <= 120) || (rotation >= 240 && rotation <= 300);
                if (!land && rotation > 30 && rotation < 330) {
                    return;
                }
                if (mClicked) {
                    mClicked = land != mIsLand;
                    return;
                }
                if (land != mIsLand) {
                    setLand(land, !land ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : rotation < 180 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        mListener.enable();
    }

    private void setLand(boolean land, int orientation) {
        mIsLand = land;
        mActivity.setRequestedOrientation(orientation);
    }

    /** Turning with the sensor on or off. */
    public void setEnable(boolean enable) {
        if (enable) {
            mListener.enable();
        } else {
            mListener.disable();
        }
    }

    /** Turns the screen to landscape, or back to portrait when it is landscape. */
    public void resolveByClick() {
        mClicked = true;
        setLand(!mIsLand, mIsLand ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Turns a landscape screen back to portrait; returns the ms to wait for the turn, 0 when already portrait. */
    public int backToProtVideo() {
        if (!mIsLand) {
            return 0;
        }
        mClicked = true;
        setLand(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return 500;
    }

    public void releaseListener() {
        mListener.disable();
    }
}
