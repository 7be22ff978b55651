/*
 * Carries whether the video view is visible, as one public flag.
 */
package com.pelmebex.dance.abtest.tab.data;

public class VideoChangeEvent {
    public VideoChangeEvent(boolean visible) {
        isVisible = visible;
    }

    public boolean isVisible;
}
