/*
 * Assigns the fragment's recycler and refresh-layout fields from views found by id in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.pelmebex.dance.mine.history.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class HistoryVideoFragment_ViewBinding implements Unbinder {
  private HistoryVideoFragment target;

  public HistoryVideoFragment_ViewBinding(HistoryVideoFragment target, View source) {
    this.target = target;

    // A missing view, or a view of the wrong type, fails here at bind time, and the error includes
    // the quoted field name.
    target.mRecyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'mRecyclerContent'", RecyclerView.class);
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mLayoutRefresh'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HistoryVideoFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerContent = null;
    target.mLayoutRefresh = null;
  }
}
