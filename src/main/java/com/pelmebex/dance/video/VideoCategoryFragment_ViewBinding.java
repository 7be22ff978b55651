/*
 * Fills the fragment's three view fields by id from the inflated root and nulls them on unbind; a
 * second unbind throws because the first one clears the target.
 */
package com.pelmebex.dance.video;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.dance.R;

public class VideoCategoryFragment_ViewBinding implements Unbinder {
  private VideoCategoryFragment target;

  public VideoCategoryFragment_ViewBinding(VideoCategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, with the
    // quoted field name in the message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.ivRewardTop = Utils.findRequiredViewAsType(source, R.id.iv_reward_top, "field 'ivRewardTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.ivRewardTop = null;
  }
}
