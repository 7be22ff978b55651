package com.pelmebex.dance.collect;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelmebex.dance.R;
import com.pelmebex.dance.collect.video.VideoCollectionFragment;
import com.brisafen.base.AbstractFragment;

/**
 * The collection page: hosts the collected video list (handing it this fragment's arguments, e.g.
 * "isFromHome") and drives its edit mode with the edit/finish button.
 */
public class CollectFragment extends AbstractFragment {

    private VideoCollectionFragment mVideoFragment;
    private TextView mTvEdit;
    private boolean mEditing;

    @Override
    protected int getContentView() {
        return R.layout.frg_collect;
    }

    @Override
    protected void initView() {
        mTvEdit = mRootView.findViewById(R.id.tv_edit);
        mTvEdit.setOnClickListener(v -> mVideoFragment.setEditing(!mEditing));
        // The list leaves edit mode by itself after deleting; the label follows its edit bar.
        mRootView.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> syncEditLabel());
        Fragment child = getChildFragmentManager().findFragmentById(R.id.collect_container);
        if (child instanceof VideoCollectionFragment) {
            mVideoFragment = (VideoCollectionFragment) child;
        } else {
            mVideoFragment = new VideoCollectionFragment();
            mVideoFragment.setArguments(getArguments() == null ? null : new Bundle(getArguments()));
            getChildFragmentManager().beginTransaction().add(R.id.collect_container, mVideoFragment).commit();
        }
    }

    private void syncEditLabel() {
        View listView = mVideoFragment.getView();
        View editBar = listView == null ? null : listView.findViewById(R.id.layout_edit);
        boolean editing = editBar != null && editBar.getVisibility() == View.VISIBLE;
        if (editing != mEditing) {
            mEditing = editing;
            mTvEdit.setText(editing ? R.string.finish : R.string.edit);
        }
    }

    @Override
    protected void loadData() {
    }
}
