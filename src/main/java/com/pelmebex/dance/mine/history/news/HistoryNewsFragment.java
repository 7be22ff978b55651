/*
 * Shows the user's article reading history in a pull-to-refresh list and opens a tapped entry in
 * the news detail screen. The presenter is asked for the list on every resume and on
 * pull-to-refresh. Results arrive in showHistoryList, which replaces the adapter data. An
 * empty-state layout offers a way to the news tab, and clearing is forwarded to the presenter,
 * which answers with an empty list.
 */
package com.pelmebex.dance.mine.history.news;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelmebex.dance.R;
import com.pelmebex.dance.mine.history.base.HistoryContentContract;
import com.pelmebex.dance.news.data.bean.BrowseRecordBean;
import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.pelmebex.dance.news.detail.NewsDetailActivity;
import com.pelmebex.dance.news.tab.TabNewsFragment;
import com.pelmebex.dance.support.event.BottomTabSelectedEvent;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * class desc: 文章阅读历史页面
 * <p>
 */
public class HistoryNewsFragment extends AbstractBaseFragment<HistoryContentContract.View, HistoryNewsPresenter> implements HistoryContentContract.View {
    @BindView(R.id.recycler_content)
    RecyclerView mRecyclerContent;
    @BindView(R.id.layout_refresh)
    MySmartRefreshLayout mLayoutRefresh;
    private HistoryNewsAdapter mNewsAdapter;


    @Override
    protected HistoryNewsPresenter createPresenter() {
        return new HistoryNewsPresenter();
    }

    @Override
    protected void initView() {
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRecyclerView() {
        mRecyclerContent.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerContent.setHasFixedSize(true);
        // Created without a fragment, so its images load through the adapter's context.
        mNewsAdapter = new HistoryNewsAdapter();
        mNewsAdapter.bindToRecyclerView(mRecyclerContent);
        mNewsAdapter.setOnItemClickListener((adapter, view, position) -> {
            BrowseRecordBean model = mNewsAdapter.getItem(position);
            jumpToContentDetail(model);
        });
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_history_list, null);
        TextView tvToRead = emptyView.findViewById(R.id.tv_to_read);
        TextView tvEmptyWarn = emptyView.findViewById(R.id.tv_empty_warn);
        tvToRead.setOnClickListener(v -> jumpInterfaceWhenNoData());
        tvEmptyWarn.setText(String.format(getString(R.string.format_empty_history), "文章"));
        mNewsAdapter.setEmptyView(emptyView);
        // The empty view stays off until showHistoryList runs, so the placeholder is not shown
        // while the first load is still pending.
        mNewsAdapter.isUseEmpty(false);
    }

    /**
     * Posts an event naming TabNewsFragment as the tab to select, then finishes the hosting
     * activity.
     */
    private void jumpInterfaceWhenNoData() {
        EventBus.getDefault().post(new BottomTabSelectedEvent(TabNewsFragment.class));
        requireActivity().finish();
    }

    private void initRefreshLayout() {
        mLayoutRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.fetchHistoryList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.fetchHistoryList(false);
            }
        });
        // Load-more is switched off, so only onRefresh reaches the presenter, always with
        // requestMore false.
        mLayoutRefresh.setEnableLoadMore(false);
    }

    @Override
    public void showHistoryList(List<BrowseRecordBean> list) {
        // Turning the empty view on here means an empty list, such as the one sent after clearing,
        // shows the placeholder.
        mNewsAdapter.isUseEmpty(true);
        // Ends the pull-to-refresh indicator for both refresh-triggered and resume-triggered
        // loads.
        mLayoutRefresh.finishRefresh();
        mNewsAdapter.setNewData(list);
    }

    @Override
    public void showMoreHistory() {

    }

    @Override
    public void jumpToContentDetail(BrowseRecordBean model) {
        // Rebuilds a news list entry from the history record. The record's articleId becomes the
        // id, and its publish time, not the createTime shown in the list, becomes createtime.
        NewsListBean newsBean = new NewsListBean();
        newsBean.setId(model.getArticleId());
        newsBean.setCategory_id(model.getCategoryId());
        newsBean.setAuthor(model.getAuthor());
        newsBean.setTitle(model.getTitle());
        newsBean.setCreatetime(model.getPusblishTime());
        newsBean.setVideourl(model.getVideoUrl());
        newsBean.setImageids(model.getImgId());
        newsBean.setType(model.getType());
        newsBean.setDescription(model.getDescription());
        NewsDetailActivity.start(activity, newsBean);
    }

    @Override
    public void clickClearHistory() {
        mPresenter.clearHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume, including on return from the detail screen, replaces
        // whatever the list showed before.
        mPresenter.fetchHistoryList(false);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.frg_historycontent;
    }

    @Override
    protected String getPageName() {
        return "文章阅读历史页";
    }
}
