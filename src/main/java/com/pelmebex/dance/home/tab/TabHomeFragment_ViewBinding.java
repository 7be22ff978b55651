/*
 * Binds the fragment's tab bar and pager fields to views found by id in the inflated layout, and
 * fails if either id is missing or has the wrong type. unbind nulls both fields and the stored
 * target, so a second call throws because the target is already cleared.
 */
package com.pelmebex.dance.home.tab;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.dance.R;

public class TabHomeFragment_ViewBinding implements Unbinder {
  private TabHomeFragment target;

  public TabHomeFragment_ViewBinding(TabHomeFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TabHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
