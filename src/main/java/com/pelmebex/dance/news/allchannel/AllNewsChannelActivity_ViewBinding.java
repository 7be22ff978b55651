/*
 * Binds the channel screen's views and clicks: the constructor looks up the all-channel grid and
 * edit button in the given root, or in the window's decor view, and routes edit and back clicks to
 * onEdit and onFinish; unbind clears them again.
 */
package com.pelmebex.dance.news.allchannel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;

public class AllNewsChannelActivity_ViewBinding implements Unbinder {
  private AllNewsChannelActivity target;

  private View viewEdit;

  private View viewBack;

  public AllNewsChannelActivity_ViewBinding(AllNewsChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllNewsChannelActivity_ViewBinding(final AllNewsChannelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the layout lacks the id, rather than leaving a null field.
    target.mRvAllChannel = Utils.findRequiredViewAsType(source, R.id.mRvAllChannel, "field 'mRvAllChannel'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onEdit'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    viewEdit = view;
    // The debouncing listener ignores rapid repeat taps, so a fast double tap does not toggle edit
    // mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onFinish'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  public void unbind() {
    AllNewsChannelActivity target = this.target;
    // A second unbind throws; the fields and listeners are released so the views no longer point
    // at the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAllChannel = null;
    target.mTvEdit = null;

    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
