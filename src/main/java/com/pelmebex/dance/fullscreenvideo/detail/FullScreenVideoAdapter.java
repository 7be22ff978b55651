/*
 * Pages through the activity's video list with one FullScreenVideoItemFragment per bean. The
 * adapter holds the caller's list by reference, and getItemCount reads its size on each call, so
 * items appended to that list appear once notifyDataSetChanged is called.
 */
package com.pelmebex.dance.fullscreenvideo.detail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelmebex.dance.fullscreenvideo.detail.item.FullScreenVideoItemFragment;
import com.pelmebex.dance.model.video.bean.FullScreenVideoBean;

import java.util.List;

public class FullScreenVideoAdapter extends FragmentStateAdapter {

    private List<FullScreenVideoBean> videoList;

    FullScreenVideoAdapter(FragmentActivity fragment, List<FullScreenVideoBean> videoList) {
        super(fragment);
        this.videoList = videoList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return FullScreenVideoItemFragment.newInstance(videoList.get(position));
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

}
