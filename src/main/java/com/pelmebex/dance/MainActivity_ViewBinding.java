/*
 * Binds MainActivity's view fields and click handlers against a view tree, then undoes those
 * bindings. The constructor looks up twelve views by id, casts each to its expected type and
 * stores it in a field of the activity. It attaches a debouncing click listener to six more views,
 * and every listener forwards to target.onViewClicked. Those six views are kept in fields so
 * unbind can detach their listeners. unbind clears target first, so a second call throws rather
 * than repeating the work.
 */
package com.pelmebex.dance;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisafen.support.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that bindings were already
   * cleared.
   */
  private MainActivity target;

  /**
   * The clickable view references are held only so unbind can remove their listeners later.
   */
  private View layoutTabVideoView;

  private View layoutTabNewsView;

  private View layoutTabCollectView;

  private View imgUploadVideoView;

  private View layoutTabSportView;

  private View layoutTabMineView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the activity's whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup must find the id and match the class; the quoted text names the field in the
    // error raised when it does not.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mImgTabVideo = Utils.findRequiredViewAsType(source, R.id.img_tab_video, "field 'mImgTabVideo'", ImageView.class);
    target.mTvTabVideo = Utils.findRequiredViewAsType(source, R.id.tv_tab_video, "field 'mTvTabVideo'", CheckedTextView.class);
    target.mImgTabNews = Utils.findRequiredViewAsType(source, R.id.img_tab_news, "field 'mImgTabNews'", ImageView.class);
    target.mTvTabNews = Utils.findRequiredViewAsType(source, R.id.tv_tab_news, "field 'mTvTabNews'", CheckedTextView.class);
    target.mImgTabSport = Utils.findRequiredViewAsType(source, R.id.img_tab_sport, "field 'mImgTabSport'", ImageView.class);
    target.mTvTabSport = Utils.findRequiredViewAsType(source, R.id.tv_tab_sport, "field 'mTvTabSport'", CheckedTextView.class);
    target.mImgTabMine = Utils.findRequiredViewAsType(source, R.id.img_tab_mine, "field 'mImgTabMine'", ImageView.class);
    target.mTvTabMine = Utils.findRequiredViewAsType(source, R.id.tv_tab_mine, "field 'mTvTabMine'", CheckedTextView.class);
    target.mImgTabCollect = Utils.findRequiredViewAsType(source, R.id.img_tab_collect, "field 'mImgTabCollect'", ImageView.class);
    target.mTvTabCollect = Utils.findRequiredViewAsType(source, R.id.tv_tab_collect, "field 'mTvTabCollect'", CheckedTextView.class);
    target.mIvDot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'mIvDot'", ImageView.class);
    // The same local is reused for each clickable view, and each is stored in its field before its
    // listener is set.
    view = Utils.findRequiredView(source, R.id.layout_tab_video, "method 'onViewClicked'");
    layoutTabVideoView = view;
    // The debouncing wrapper filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six views share one handler, so onViewClicked has to tell them apart by the clicked
        // view.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tab_news, "method 'onViewClicked'");
    layoutTabNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tab_collect, "method 'onViewClicked'");
    layoutTabCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_upload_video, "method 'onViewClicked'");
    imgUploadVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tab_sport, "method 'onViewClicked'");
    layoutTabSportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tab_mine, "method 'onViewClicked'");
    layoutTabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against unbinding twice or unbinding something never bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released so a repeat call hits the check above.
    this.target = null;

    target.mViewPager = null;
    target.mImgTabVideo = null;
    target.mTvTabVideo = null;
    target.mImgTabNews = null;
    target.mTvTabNews = null;
    target.mImgTabSport = null;
    target.mTvTabSport = null;
    target.mImgTabMine = null;
    target.mTvTabMine = null;
    target.mImgTabCollect = null;
    target.mTvTabCollect = null;
    target.mIvDot = null;

    // Removing the listeners drops their captured reference to the activity along with the view
    // references.
    layoutTabVideoView.setOnClickListener(null);
    layoutTabVideoView = null;
    layoutTabNewsView.setOnClickListener(null);
    layoutTabNewsView = null;
    layoutTabCollectView.setOnClickListener(null);
    layoutTabCollectView = null;
    imgUploadVideoView.setOnClickListener(null);
    imgUploadVideoView = null;
    layoutTabSportView.setOnClickListener(null);
    layoutTabSportView = null;
    layoutTabMineView.setOnClickListener(null);
    layoutTabMineView = null;
  }
}
