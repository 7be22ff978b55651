/*
 * Assigns NewsListFragment's list and refresh-layout fields from the given root view and clears
 * them in unbind.
 */
package com.pelmebex.dance.news.newslist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  /**
   * Both lookups throw if the id is missing or the view has another type.
   */
  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    target.mRvNewsList = Utils.findRequiredViewAsType(source, R.id.mRvNewsList, "field 'mRvNewsList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsListFragment target = this.target;
    // Because target is cleared first, a second unbind fails here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvNewsList = null;
    target.mSmartRefreshLayout = null;
  }
}
