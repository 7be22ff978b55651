/*
 * Binds HistoryActivity's ViewPager and title bar from the layout and clears them on unbind.
 */
package com.pelmebex.dance.mine.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.brisafen.support.widget.TitleBar;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    // Fails at bind time if either id is missing or the view has the wrong type.
    target.mVpHistory = Utils.findRequiredViewAsType(source, R.id.vp_history, "field 'mVpHistory'", ViewPager.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpHistory = null;
    target.mTitleBar = null;
  }
}
