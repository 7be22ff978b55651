/*
 * Chooses the fragment for a channel's video list: a channel for which isHaoTuChannel() is true
 * gets a VideoListFragment built from the whole bean, and any other gets a
 * FullScreenVideoListFragment built only from its id.
 */
package com.pelmebex.dance.fullscreenvideo;

import androidx.fragment.app.Fragment;

import com.pelmebex.dance.fullscreenvideo.list.FullScreenVideoListFragment;
import com.pelmebex.dance.model.video.bean.ChannelBean;
import com.pelmebex.dance.video.list.VideoListFragment;

public class VideoListPageFactory {
    public static Fragment createVideoListFragment(ChannelBean channel) {
        if (channel.isHaoTuChannel()) {
            return VideoListFragment.getInstance(channel);
        } else {
            return FullScreenVideoListFragment.newInstance(channel.getId());
        }
    }
}
