/*
 * Connects NewsDetailActivity's annotated fields to views found by id under a root view, and
 * routes clicks on the collect, share and like buttons to onCollect, onShare and onLike. The
 * single-argument constructor uses the window's decor view as that root. unbind clears the fields
 * and click listeners and can succeed only once.
 */
package com.pelmebex.dance.news.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.brisafen.support.widget.ImageTextView;
import com.brisafen.support.widget.TitleBar;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  private View viewCollection;

  private View viewShare;

  private View viewLike;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws when its id is absent under source, using the description string
   * to name the field in the message.
   */
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRvNewsDetail = Utils.findRequiredViewAsType(source, R.id.mRvNewsDetail, "field 'mRvNewsDetail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.itvCollection, "field 'mItvCollection' and method 'onCollect'");
    target.mItvCollection = Utils.castView(view, R.id.itvCollection, "field 'mItvCollection'", ImageTextView.class);
    viewCollection = view;
    // DebouncingOnClickListener is ButterKnife's debounced listener, which ignores a click that
    // follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.itvShare, "field 'mItvShare' and method 'onShare'");
    target.mItvShare = Utils.castView(view, R.id.itvShare, "field 'mItvShare'", ImageTextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.itvLike, "field 'mItvLike' and method 'onLike'");
    target.mItvLike = Utils.castView(view, R.id.itvLike, "field 'mItvLike'", ImageTextView.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLike();
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mFlVideo = Utils.findRequiredViewAsType(source, R.id.flVideo, "field 'mFlVideo'", FrameLayout.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.mBottomView, "field 'mBottomView'", ViewGroup.class);
    target.mViewTop = Utils.findRequiredView(source, R.id.cl_top, "field 'mViewTop'");
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvNewsDetail = null;
    target.mItvCollection = null;
    target.mItvShare = null;
    target.mItvLike = null;
    target.mTitleBar = null;
    target.mFlVideo = null;
    target.mBottomView = null;
    target.mViewTop = null;

    // Removing the listeners drops the references they hold to the activity through target.
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
  }
}
