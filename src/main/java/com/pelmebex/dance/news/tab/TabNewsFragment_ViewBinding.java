/*
 * Binds the tab fragment's view pager and sliding tab strip from the inflated layout, and clears
 * both on unbind.
 */
package com.pelmebex.dance.news.tab;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.dance.R;

public class TabNewsFragment_ViewBinding implements Unbinder {
  private TabNewsFragment target;

  public TabNewsFragment_ViewBinding(TabNewsFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes the call throw, with
    // the field name in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    TabNewsFragment target = this.target;
    // Unbinding works only once, because target is nulled here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
