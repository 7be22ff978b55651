/*
 * Channel editor screen with two four-column grids, the user's channels in a header above the grid
 * of remaining channels. The presenter loads both lists and hands them over through
 * showUserCategories and showMoreCategories. Tapping an add or remove icon asks the presenter to
 * change the channel on the server, and only the matching success callback moves the channel
 * between grids. The edit toggle only changes whether those icons show. After each move the screen
 * posts ChangeNewsChannelEvent and sets RESULT_OK so listeners and the caller can refresh.
 */
package com.pelmebex.dance.news.allchannel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.news.data.bean.NewsChannel;
import com.pelmebex.dance.support.event.ChangeNewsChannelEvent;
import com.brisafen.support.mvp.AbstractBaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllNewsChannelActivity extends AbstractBaseActivity<AllNewsChannelContract.View, AllNewsChannelPresenter> implements AllNewsChannelContract.View {

    @BindView(R.id.mRvAllChannel)
    RecyclerView mRvAllChannel;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    /**
     * Not bound by ButterKnife because it lives in the inflated header view, not the content
     * layout; initHeaderView looks it up.
     */
    RecyclerView mRvMineChannel;
    private BaseQuickAdapter<NewsChannel, BaseViewHolder> mMoreChannelsAdapter;
    private BaseQuickAdapter<NewsChannel, BaseViewHolder> mMineChannelsAdapter;
    /**
     * Read by both adapters' convert, so each grid shows its add or remove icon only while this is
     * true.
     */
    private boolean isEditing;

    @Override
    protected void initData() {
        mPresenter.loadAllNewsChannel();
    }

    @OnClick(R.id.tv_edit)
    void onEdit() {
        // Flips edit mode and the button label between edit and finish; notifyChannelView then
        // rebinds both grids so convert reads the new isEditing, otherwise the icons would keep
        // their old visibility.
        if (isEditing) {
            mTvEdit.setText(R.string.edit);
            isEditing = false;
            notifyChannelView();
        } else {
            isEditing = true;
            mTvEdit.setText(getString(R.string.finish));
            notifyChannelView();
        }
    }

    private void notifyChannelView() {
        mMineChannelsAdapter.notifyDataSetChanged();
        mMoreChannelsAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_back)
    void onFinish() {
        finish();
    }

    @Override
    protected void initView() {
        // Building the more-channels grid also builds the user grid through its header, so both
        // adapters exist after this call.
        initMoreChannelRecyclerView();
    }

    private void initMoreChannelRecyclerView() {
        mRvAllChannel.setLayoutManager(new GridLayoutManager(this, 4));
        mMoreChannelsAdapter = new BaseQuickAdapter<NewsChannel, BaseViewHolder>(R.layout.adapter_all_channel_more) {
            @Override
            protected void convert(BaseViewHolder helper, NewsChannel item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .addOnClickListener(R.id.iv_add)
                        .setGone(R.id.iv_add, isEditing);
            }
        };
        // Inflated without a parent; the header holds the user's channel grid so it scrolls above
        // the more-channels grid as one list.
        View view = LayoutInflater.from(this).inflate(R.layout.header_all_channel, null);
        initHeaderView(view);
        mMoreChannelsAdapter.setHeaderView(view);
        mRvAllChannel.setAdapter(mMoreChannelsAdapter);
        // Only the add icon reacts; the channel goes to the presenter, and the grid changes only
        // later, in addNewsChannelSuccess.
        mMoreChannelsAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId() == R.id.iv_add) {
                NewsChannel item = mMoreChannelsAdapter.getItem(position);
                mPresenter.addNewsChannel(item);
            }
        });
    }

    private void initHeaderView(View view) {
        mRvMineChannel = view.findViewById(R.id.mRvMineChannel);
        initMineChannelRecyclerView();
    }

    private void initMineChannelRecyclerView() {
        mRvMineChannel.setLayoutManager(new GridLayoutManager(this, 4));
        mMineChannelsAdapter = new BaseQuickAdapter<NewsChannel, BaseViewHolder>(R.layout.adapter_all_channel_mine) {
            @Override
            protected void convert(BaseViewHolder helper, NewsChannel item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .addOnClickListener(R.id.iv_remove)
                        .setGone(R.id.iv_remove, isEditing);
            }
        };
        mRvMineChannel.setAdapter(mMineChannelsAdapter);
        mMineChannelsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_remove) {
                NewsChannel item = mMineChannelsAdapter.getItem(position);
                mPresenter.removeNewsChannel(item);
            }
        });
    }

    @Override
    protected AllNewsChannelPresenter createPresenter() {
        return new AllNewsChannelPresenter();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.act_all_news_channel;
    }

    @Override
    public void showMoreCategories(List<NewsChannel> newsChannelList) {
        mMoreChannelsAdapter.setNewData(newsChannelList);
    }

    @Override
    public void showUserCategories(List<NewsChannel> newsChannelList) {
        mMineChannelsAdapter.setNewData(newsChannelList);
    }

    @Override
    public void addNewsChannelSuccess(NewsChannel newsChannel) {
        // The presenter finds the channel by object identity in its own list, and -1 means it is
        // not there, so the grids are left alone. The index is used directly on the adapter, so
        // the presenter's list must match the grid's order.
        int position = mPresenter.getPositionInMoreChannel(newsChannel);
        if (position == -1) {
            return;
        }
        mMoreChannelsAdapter.remove(position);
        mMineChannelsAdapter.addData(newsChannel);
        EventBus.getDefault().post(new ChangeNewsChannelEvent());
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void deleteNewsChannelSuccess(NewsChannel newsChannel) {
        int position = mPresenter.getPositionInUserChannel(newsChannel);
        if (position == -1) {
            return;
        }
        mMineChannelsAdapter.remove(position);
        // Removed channels go to the front of the more grid, while added ones go to the end of the
        // user grid.
        mMoreChannelsAdapter.addData(0, newsChannel);
        EventBus.getDefault().post(new ChangeNewsChannelEvent());
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void dismissLoadingView() {

    }
}
