/*
 * Shows a two-column grid of WorkBean items fetched page by page through UserWorkPresenter, with
 * pull-to-refresh and load-more on the refresh layout. The presenter calls back showWorkList,
 * showMoreWorkList or one of two failure methods, and each of these ends the running refresh or
 * load-more. Tapping an item rebuilds it as a NewsListBean and opens NewsDetailActivity. While the
 * list is empty, the empty view's upload button opens a dialog that leads either to
 * UploadNetVideoActivity or, after a storage permission request, to a one-video gallery pick whose
 * result starts UploadContentActivity.
 */
package com.pelmebex.dance.mine.work;

import android.Manifest;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.permission.XCSUPermissionRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelmebex.dance.R;
import com.pelmebex.dance.mine.data.bean.WorkBean;
import com.pelmebex.dance.mine.upload.dialog.ChooseVideoTypeDialog;
import com.pelmebex.dance.mine.upload.local.UploadContentActivity;
import com.pelmebex.dance.mine.upload.net.UploadNetVideoActivity;
import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.pelmebex.dance.news.detail.NewsDetailActivity;
import com.pelmebex.dance.support.utils.FormatUtils;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class UserWorkActivity extends AbstractBaseActivity<UserWorkContract.View, UserWorkPresenter> implements UserWorkContract.View {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_refresh)
    MySmartRefreshLayout mLayoutRefresh;
    private UserWorkAdapter mWorkAdapter;

    /**
     * Built on first use by showChooseVideoTypeDialog and kept for later taps, so its listener is
     * set only once.
     */
    private ChooseVideoTypeDialog mChooseVideoTypeDialog;

    @Override
    protected UserWorkPresenter createPresenter() {
        return new UserWorkPresenter();
    }

    @Override
    protected void initView() {
        mWorkAdapter = new UserWorkAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Two columns with 13dp gaps, converted to pixels for this screen's density.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dip2px(this, 13), false));
        mRecyclerView.setAdapter(mWorkAdapter);
        // Refresh restarts from the first page; load-more asks the presenter for the page after
        // the last item it holds.
        mLayoutRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.fetchMoreWork();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.fetchUserWork();
            }
        });

        mWorkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkBean workBean = mWorkAdapter.getData().get(position);
                jump2Detail(workBean);
            }
        });

        // Inflated with no parent; the adapter shows it only while its data is empty, and its
        // upload button opens the video type dialog.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_work_list, null, false);
        initEmptyView(emptyView);
        mWorkAdapter.setEmptyView(emptyView);
    }

    private void initEmptyView(View emptyView) {
        emptyView.findViewById(R.id.tv_upload).setOnClickListener(v -> showChooseVideoTypeDialog());
    }

    /**
     * Copies the work's fields into a NewsListBean so the news detail screen can show it; the
     * video URL goes through FormatUtils.formatVideo first, and the last two arguments are passed
     * to NewsDetailActivity.start as they are.
     */
    private void jump2Detail(WorkBean workBean) {
        NewsListBean listBean = new NewsListBean();
        listBean.setId(workBean.getId());
        listBean.setCategory_id(workBean.getCategory_id());
        listBean.setDescription(workBean.getDescription());
        listBean.setAuthor(workBean.getAuthor());
        listBean.setCollection(workBean.isCollection());
        listBean.setLike(workBean.isLike());
        listBean.setLikeNum(workBean.getLikes());
        listBean.setCollectionNum(workBean.getCollections());
        listBean.setCreatetime(workBean.getCreatetime());
        listBean.setVideourl(FormatUtils.formatVideo(workBean.getVideourl()));
        listBean.setType(workBean.getType());
        listBean.setAuthor(workBean.getAuthor());
        listBean.setImageids(workBean.getImageid());
        listBean.setImageid(workBean.getImageid());
        listBean.setTitle(workBean.getTitle());
        listBean.setWatchNum(workBean.getWatchs());
        listBean.setAvatarId(workBean.getAvatarId());
        NewsDetailActivity.start(this,listBean,"own","worked");
    }

    @Override
    protected void initData() {
        // First load of the first page; later pages come only from load-more.
        mPresenter.fetchUserWork();
    }

    @Override
    public void showWorkList(List<WorkBean> workList) {
        // finish gets 0 in showWorkList and loadListFailed and 1 in the two load-more callbacks,
        // with true on success and false on failure; setNewData then replaces the adapter's data.
        mLayoutRefresh.finish(0, true, false);
        mWorkAdapter.setNewData(workList);
    }

    @Override
    public void showMoreWorkList(boolean isAll) {
        // No page arrives here: the presenter has already appended it to the list it passed to
        // showWorkList, so on more data this only redraws; isAll, true when a load-more page came
        // back empty, is passed to finish as well.
        mLayoutRefresh.finish(1, true, isAll);
        if (!isAll) {
            mWorkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_user_work;
    }

    @Override
    public void loadListFailed() {
        // The shown list is left as it is; the presenter shows the error message itself.
        mLayoutRefresh.finish(0, false, false);
    }

    @Override
    public void loadMoreListFailed(String msg) {
        // msg is unused here because the presenter also passes it to showMessage.
        mLayoutRefresh.finish(1, false, false);
    }

    private void showChooseVideoTypeDialog() {
        if (mChooseVideoTypeDialog == null) {
            mChooseVideoTypeDialog = new ChooseVideoTypeDialog(this);
            mChooseVideoTypeDialog.setListener(new ChooseVideoTypeDialog.ChooseUploadTypeListener() {
                @Override
                public void clickUploadLocal() {
                    preloadUploadLocal();
                    mChooseVideoTypeDialog.dismiss();
                }

                @Override
                public void clickUploadNet() {
                    AbstractActivity.startActivity(UserWorkActivity.this, UploadNetVideoActivity.class);
                }
            });
        }
        // Skips show when another tap arrives while the dialog is already up.
        if (!mChooseVideoTypeDialog.isShowing()) {
            mChooseVideoTypeDialog.show();
        }
    }

    /**
     * Request code that ties the gallery's forResult call to the check in onActivityResult.
     */
    public static final int CHOOSE_VIDEO = 24;

    /**
     * Requests read access to external storage with a dialog title and message, then opens the
     * gallery to pick exactly one video, two per row, with no camera entry.
     */
    private void preloadUploadLocal() {
        new XCSUPermissionRequest.Builder(this, new XCSUPrivacySDK.OnPrivacyCallBack() {
            @Override
            public void onEvent(PrivacyEvent event) {
                // Only an event with flag 4 opens the gallery; any other flag does nothing.
                if (event.getFlag() == 4) {
                    try {
                        PictureSelector.create(UserWorkActivity.this).openGallery(PictureMimeType.ofVideo())
                                .maxSelectNum(1).minSelectNum(1).imageSpanCount(2).isCamera(false).forResult(CHOOSE_VIDEO);
                    } catch (Exception e) {
                    }
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE)
                .setTitle("\u5b58\u50a8\u6743\u9650\u7533\u8bf7")
                .setMessage("\u83b7\u53d6\u76f8\u518c\u89c6\u9891\u53d1\u5e03\u4f5c\u54c1\uff0c\u9700\u8981\u7533\u8bf7\u5b58\u50a8\u6743\u9650")
                .request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_VIDEO) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            // Only the first picked item's path is sent on, matching the one-item limit set on the
            // gallery.
            if (!localMedia.isEmpty()) {
                UploadContentActivity.start(this, localMedia.get(0).getPath());
            }
        }
    }
}
