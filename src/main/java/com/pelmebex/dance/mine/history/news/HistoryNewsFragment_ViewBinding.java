/*
 * Binds the fragment's recycler view and refresh layout from the inflated view by id, and clears
 * those fields again on unbind.
 */
package com.pelmebex.dance.mine.history.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class HistoryNewsFragment_ViewBinding implements Unbinder {
  private HistoryNewsFragment target;

  public HistoryNewsFragment_ViewBinding(HistoryNewsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.mRecyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'mRecyclerContent'", RecyclerView.class);
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mLayoutRefresh'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HistoryNewsFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerContent = null;
    target.mLayoutRefresh = null;
  }
}
