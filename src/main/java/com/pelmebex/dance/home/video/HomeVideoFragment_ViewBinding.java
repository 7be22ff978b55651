/*
 * Binds the fragment's list and refresh-layout fields to views found by id in the inflated layout,
 * and throws if either is missing or has another type. unbind clears both fields and the target
 * reference, and calling it a second time throws IllegalStateException.
 */
package com.pelmebex.dance.home.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class HomeVideoFragment_ViewBinding implements Unbinder {
  private HomeVideoFragment target;

  public HomeVideoFragment_ViewBinding(HomeVideoFragment target, View source) {
    this.target = target;

    target.mRvNewsList = Utils.findRequiredViewAsType(source, R.id.mRvNewsList, "field 'mRvNewsList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvNewsList = null;
    target.mSmartRefreshLayout = null;
  }
}
