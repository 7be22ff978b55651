/*
 * Fills UserWorkActivity's title bar, grid and refresh layout fields by looking up each id in a
 * source view and checking its type, and clears them again on unbind. The one-argument constructor
 * uses the activity window's decor view as that source.
 */
package com.pelmebex.dance.mine.work;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.TitleBar;

public class UserWorkActivity_ViewBinding implements Unbinder {
    private UserWorkActivity target;

    public UserWorkActivity_ViewBinding(UserWorkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserWorkActivity_ViewBinding(UserWorkActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mLayoutRefresh'", MySmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        UserWorkActivity target = this.target;
        // A second unbind throws, since target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.mLayoutRefresh = null;
    }
}
