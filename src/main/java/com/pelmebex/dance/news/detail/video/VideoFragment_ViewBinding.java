/*
 * Wires VideoFragment's fields to views found in the given root view and sends taps on the back
 * icon to the fragment's onFinish. unbind undoes this wiring and can run only once.
 */
package com.pelmebex.dance.news.detail.video;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.pelmebex.dance.support.widget.CoverVideo;
import com.pelmebex.dance.support.widget.VideoWebView;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  private View viewIvBack;

  /**
   * Each lookup throws if the id is absent or the view has the wrong type, so the layout must
   * contain all three views.
   */
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    target.mWvCoverVideo = Utils.findRequiredViewAsType(source, R.id.mWvCoverVideo, "field 'mWvCoverVideo'", VideoWebView.class);
    target.mCoverVideo = Utils.findRequiredViewAsType(source, R.id.mCoverVideo, "field 'mCoverVideo'", CoverVideo.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onFinish'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can detach the click listener after the fragment's field has been cleared.
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish();
      }
    });
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // Because target is cleared first, any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvCoverVideo = null;
    target.mCoverVideo = null;
    target.ivBack = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
