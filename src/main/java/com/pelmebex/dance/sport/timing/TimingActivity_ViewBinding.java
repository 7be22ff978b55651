/*
 * Binds TimingActivity's views by id into its fields and routes clicks on the control and stop
 * views to onViewClicked. Click handling goes through debounced listeners. unbind reverses all of
 * this and may be called only once.
 */
package com.pelmebex.dance.sport.timing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.pelmebex.dance.support.widget.TimingClockView;
import com.brisafen.support.widget.TitleBar;

public class TimingActivity_ViewBinding implements Unbinder {
  private TimingActivity target;

  private View mControlView;

  private View mStopView;

  public TimingActivity_ViewBinding(TimingActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public TimingActivity_ViewBinding(final TimingActivity target, View source) {
    this.target = target;

    // A required view that is missing makes the lookup throw; the quoted text names the field in
    // that error.
    target.mClockView = Utils.findRequiredViewAsType(source, R.id.clockView, "field 'mClockView'", TimingClockView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_control, "field 'mTvController' and method 'onViewClicked'");
    target.mTvController = Utils.castView(view, R.id.tv_control, "field 'mTvController'", TextView.class);
    // The clicked views are kept here so that unbind can detach their listeners after the
    // activity's fields are cleared.
    mControlView = view;
    // The debouncing listener drops rapid repeated clicks. Both views forward to the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop, "field 'mTvStop' and method 'onViewClicked'");
    target.mTvStop = Utils.castView(view, R.id.tv_stop, "field 'mTvStop'", TextView.class);
    mStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimingActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClockView = null;
    target.mTitleBar = null;
    target.mTvTime = null;
    target.mTvController = null;
    target.mTvStop = null;

    mControlView.setOnClickListener(null);
    mControlView = null;
    mStopView.setOnClickListener(null);
    mStopView = null;
  }
}
