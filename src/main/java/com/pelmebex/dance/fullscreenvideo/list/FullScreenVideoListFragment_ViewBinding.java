/*
 * Connects the fragment's two annotated fields to views inside the inflated layout. The
 * constructor looks up each view by ID and casts it to the field type, failing when a view is
 * missing, and unbind clears both fields and the stored fragment.
 */
package com.pelmebex.dance.fullscreenvideo.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.ScrollStartStateRecyclerView;

public class FullScreenVideoListFragment_ViewBinding implements Unbinder {
  private FullScreenVideoListFragment target;

  public FullScreenVideoListFragment_ViewBinding(FullScreenVideoListFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the required view is absent.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", ScrollStartStateRecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FullScreenVideoListFragment target = this.target;
    // A second unbind throws, since the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
