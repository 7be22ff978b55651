/*
 * Wires VideoCollectionFragment's bound view fields and its onViewClicked handler to views in the
 * inflated layout, and undoes the wiring in unbind. Both clickable views reach onViewClicked
 * through debouncing listeners, and references to them are kept so unbind can detach those
 * listeners.
 */
package com.pelmebex.dance.collect.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.brisafen.support.widget.ImageTextView;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class VideoCollectionFragment_ViewBinding implements Unbinder {
  private VideoCollectionFragment target;

  private View viewCbSelect;

  private View viewTvDel;

  public VideoCollectionFragment_ViewBinding(final VideoCollectionFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is absent or has the wrong type, naming the quoted
    // field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_select, "field 'mCbSelect' and method 'onViewClicked'");
    target.mCbSelect = Utils.castView(view, R.id.cb_select, "field 'mCbSelect'", ImageTextView.class);
    viewCbSelect = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEditLayout = Utils.findRequiredView(source, R.id.layout_edit, "field 'mEditLayout'");
    // The delete view has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
    viewTvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoCollectionFragment target = this.target;
    // Clearing target first makes unbind single-use: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mCbSelect = null;
    target.mEditLayout = null;

    // The listeners capture the fragment, so they are removed to stop the views from keeping it
    // reachable.
    viewCbSelect.setOnClickListener(null);
    viewCbSelect = null;
    viewTvDel.setOnClickListener(null);
    viewTvDel = null;
  }
}
