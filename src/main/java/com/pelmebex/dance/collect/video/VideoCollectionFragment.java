/*
 * Shows the user's collected videos in a pull-to-refresh list backed by CollectedVideoAdapter and
 * VideoCollectionPresenter. Refresh and load-more gestures call the presenter, and its results
 * come back through the View callbacks, which fill the adapter and close the refresh layout. Edit
 * mode, switched on from outside through setEditing, shows a bottom bar and checkboxes; item taps
 * then toggle selection instead of opening the detail screen, and delete sends each selected video
 * to the presenter. The fragment is registered on EventBus from onCreateView to onDestroyView, so
 * it reloads on login and clears the list on profile update.
 */
package com.pelmebex.dance.collect.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.dance.R;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.support.event.BottomTabSelectedEvent;
import com.pelmebex.dance.support.event.LoginSuccessEvent;
import com.pelmebex.dance.support.event.UpdateMineInfoEvent;
import com.pelmebex.dance.video.VideoCategoryFragment;
import com.pelmebex.dance.video.detail.VideoDetailActivity;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.widget.ImageTextView;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCollectionFragment extends AbstractBaseFragment<VideoCollectionContract.View, VideoCollectionPresenter> implements VideoCollectionContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.cb_select)
    ImageTextView mCbSelect;
    @BindView(R.id.layout_edit)
    View mEditLayout;

    private CollectedVideoAdapter mVideoAdapter;

    @Override
    protected VideoCollectionPresenter createPresenter() {
        return new VideoCollectionPresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_collection;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initView() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMoreCollectedVideoList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getCollectedVideoList();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setHasFixedSize(true);
        mVideoAdapter = new CollectedVideoAdapter();
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_collect_list, null);
        TextView tvCollect = emptyView.findViewById(R.id.tv_to_collect);
        // Both branches post a tab switch to the video category; when the fragment was not opened
        // with isFromHome, the host activity is also finished.
        tvCollect.setOnClickListener(v -> {
            if (getArguments() != null && getArguments().getBoolean("isFromHome")) {
                EventBus.getDefault().post(new BottomTabSelectedEvent(VideoCategoryFragment.class));
            } else {
                EventBus.getDefault().post(new BottomTabSelectedEvent(VideoCategoryFragment.class));
                requireActivity().finish();
            }
        });
        mVideoAdapter.setEmptyView(emptyView);
        mVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object object = adapter.getData().get(position);
                if (object instanceof VideoBean) {
                    // Outside edit mode a tap opens the detail screen; in edit mode it toggles the
                    // item's select flag and rebinds the rows.
                    if (!isEditing) {
                        clickCollectedVideo((VideoBean) object);
                    } else {
                        VideoBean bean = (VideoBean) object;
                        bean.setSelect(!bean.isSelect());
                        mVideoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mVideoAdapter.bindToRecyclerView(mRecyclerView);
    }

    @OnClick({R.id.cb_select, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_select:
                // Select-all flips the button, then copies its new state to every loaded video.
                mCbSelect.setCheck(!mCbSelect.isChecked());
                if (mVideoAdapter != null) {
                    for (VideoBean bean : mVideoAdapter.getData()) {
                        bean.setSelect(mCbSelect.isChecked());
                    }
                    mVideoAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_del:
                if (mVideoAdapter != null) {
                    // One cancelCollect request is sent for each selected video.
                    for (VideoBean bean : mVideoAdapter.getData()) {
                        if (bean.isSelect()) {
                            mPresenter.cancelCollect(bean);
                        }
                    }
                }
                break;
        }
    }

    private void clickCollectedVideo(VideoBean bean) {
        VideoDetailActivity.start(requireContext(), bean, "own", "collecting");
    }

    /**
     * Edit mode flag, set by setEditing and cleared by cancelSuc.
     */
    private boolean isEditing;

    public void setEditing(boolean isEditing) {
        // Before the views are bound this returns without storing the flag or touching the
        // adapter.
        if (mEditLayout == null) return;
        if (isEditing) {
            mEditLayout.setVisibility(View.VISIBLE);
        } else {
            mEditLayout.setVisibility(View.GONE);
        }
        this.isEditing = isEditing;
        mVideoAdapter.setEditStatus(isEditing);
    }

    @Override
    protected void loadData() {
        mPresenter.getCollectedVideoList();
    }

    @Override
    protected String getPageName() {
        return "\u89c6\u9891\u6536\u85cf\u9875";
    }

    @Override
    public void showCollectList(List<VideoBean> videoBeans) {
        mVideoAdapter.setNewData(videoBeans);
        // The first argument is 0 in the refresh callbacks and 1 in the load-more ones, the second
        // is true on success, and the third is true only in noMoreCollectList.
        mSmartRefreshLayout.finish(0, true, false);
    }

    @Override
    public void showMoreCollectList(List<VideoBean> videoBeans) {
        mVideoAdapter.notifyDataSetChanged();
        mSmartRefreshLayout.finish(1, true, false);
    }

    @Override
    public void refreshCollectListFailed() {
        mSmartRefreshLayout.finish(0, false, false);
    }

    @Override
    public void loadMoreCollectListFailed() {
        mSmartRefreshLayout.finish(1, false, false);
    }

    @Override
    public void noMoreCollectList() {
        mSmartRefreshLayout.finish(1, true, true);
    }

    @Override
    public void cancelSuc() {
        // Reloads the list, then leaves edit mode by clearing the flag, hiding the checkboxes and
        // hiding the bottom bar.
        mPresenter.getCollectedVideoList();
        isEditing = false;
        mVideoAdapter.setEditStatus(false);
        mEditLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLogin(LoginSuccessEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateMineInfoEvent event) {
        if (mVideoAdapter != null) {
            // Clears the adapter's list in place so the previous account's videos stop showing;
            // the list is loaded again when the login event arrives.
            mVideoAdapter.getData().clear();
            mVideoAdapter.notifyDataSetChanged();
        }
    }
}
