/*
 * Shows the video viewing history in a pull-to-refresh list and passes user actions to the
 * presenter. Setup builds the recycler, adapter, placeholder and refresh listener, and then
 * loadData asks for the first page. The presenter answers through the view callbacks, which
 * replace or refresh the adapter data and end the refresh layout's loading state. Tapping a row
 * opens the video detail screen.
 */
package com.pelmebex.dance.mine.history.video;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelmebex.dance.R;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.support.event.BottomTabSelectedEvent;
import com.pelmebex.dance.video.VideoCategoryFragment;
import com.pelmebex.dance.video.detail.VideoDetailActivity;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频阅读历史
 */
public class HistoryVideoFragment extends AbstractBaseFragment<HistoryVideoContract.View, HistoryVideoPresenter>
        implements HistoryVideoContract.View {

    @BindView(R.id.recycler_content)
    RecyclerView mRecyclerContent;
    @BindView(R.id.layout_refresh)
    MySmartRefreshLayout mLayoutRefresh;

    private HistoryVideoAdapter mVideoAdapter;

    @Override
    protected HistoryVideoPresenter createPresenter() {
        return new HistoryVideoPresenter();
    }

    @Override
    protected void initView() {
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRecyclerView() {
        mRecyclerContent.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerContent.setHasFixedSize(true);
        mVideoAdapter = new HistoryVideoAdapter();
        mVideoAdapter.bindToRecyclerView(mRecyclerContent);
        mVideoAdapter.setOnItemClickListener((adapter, view, i) -> jumpToContentDetail(mVideoAdapter.getItem(i)));
        // The placeholder is inflated without a parent. Its button posts an event to select the
        // video category tab and then closes the host activity.
        View view = LayoutInflater.from(activity).inflate(R.layout.empty_history_list, null);
        view.findViewById(R.id.tv_to_read).setOnClickListener(view1 -> jumpInterfaceWhenNoData());
        mVideoAdapter.setEmptyView(view);
        // The placeholder stays off until the first page arrives, so it does not flash during
        // loading. showHistoryList turns it on.
        mVideoAdapter.isUseEmpty(false);
    }

    private void jumpInterfaceWhenNoData() {
        EventBus.getDefault().post(new BottomTabSelectedEvent(VideoCategoryFragment.class));
        requireActivity().finish();
    }

    private void initRefreshLayout() {
        mLayoutRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getMoreHistoryList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getHistoryList();
            }
        });
        // Load-more starts disabled, and while it stays disabled onLoadMore does not fire.
        // Pull-to-refresh always reloads from page one.
        mLayoutRefresh.setEnableLoadMore(false);
    }

    @Override
    protected void loadData() {
        mPresenter.getHistoryList();
    }

    @Override
    public void showHistoryList(List<VideoBean> list) {
        mVideoAdapter.isUseEmpty(true);
        // The adapter is given the presenter's own list, and later pages are appended to that same
        // list. For this reason showMoreHistory only needs to refresh the rows.
        mVideoAdapter.setNewData(list);
        // The finish calls pass 0 after a first-page request and 1 after a paging request. The
        // second argument is false on failure. The third is true when paging found no more items
        // or when a request failed.
        mLayoutRefresh.finish(0, true, false);
    }

    @Override
    public void showMoreHistory() {
        mVideoAdapter.notifyDataSetChanged();
        mLayoutRefresh.finish(1, true, false);
    }

    @Override
    public void jumpToContentDetail(VideoBean bean) {
        VideoDetailActivity.start(requireContext(), bean, "own", "history");
    }

    @Override
    public void clickClearHistory() {
        mPresenter.clearHistoryList();
    }

    @Override
    public void showNoMoreHistory() {
        mLayoutRefresh.finish(1, true, true);
    }

    @Override
    public void getMoreHistoryFailed(String message) {
        mLayoutRefresh.finish(1, false, true);
    }

    @Override
    public void getHistoryFailed(String message) {
        mLayoutRefresh.finish(0, false, true);
    }

    @Override
    public void clickClearHistorySuccess() {
        if (mVideoAdapter != null) {
            // This runs after the presenter reports that clearing succeeded. Null empties the
            // rows, and once a first page has been shown, the placeholder then appears.
            mVideoAdapter.setNewData(null);
            mVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_historycontent;
    }

    @Override
    protected String getPageName() {
        return "视频阅读历史页";
    }
}
