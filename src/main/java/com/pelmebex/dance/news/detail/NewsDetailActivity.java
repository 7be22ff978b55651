/*
 * Shows one news article or video. The activity opens either with a full list-item bean or with
 * only an id. With only an id, the presenter fetches the bean and hands it back through
 * showNewsDetail. Both routes end in initPage, which picks video or article mode, builds the list
 * with a header and a recommendation footer, saves a browse record and asks the presenter for the
 * body and collect state. Like and collect clicks from the bottom bar and the header go to the
 * presenter, and its success callbacks check both button sets together. For articles, scrolling
 * slides the bottom bar with two animators that are built only through showOrDismissCollectView.
 */
package com.pelmebex.dance.news.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmebex.dance.R;
import com.pelmebex.dance.news.adapter.NewsDetailAdapter;
import com.pelmebex.dance.news.adapter.NewsDetailListAdapter;
import com.pelmebex.dance.news.data.bean.BrowseRecordBean;
import com.pelmebex.dance.news.data.bean.NewsDetailBean;
import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.pelmebex.dance.news.detail.video.VideoFragment;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.support.utils.FormatUtils;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.AvoidResultManager;
import com.brisafen.support.utils.DateUtils;
import com.brisafen.support.utils.ScreenUtils;
import com.brisafen.support.widget.ImageTextView;
import com.brisafen.support.widget.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯详情
 */
public class NewsDetailActivity extends AbstractBaseActivity<NewsDetailContract.View, NewsDetailPresenter> implements NewsDetailContract.View {

    /**
     * Intent keys written by the start methods and read back in initView; a caller that builds its
     * own Intent must use the same strings.
     */
    public static final String EXTRA_KEY_DETAIL = "extra_key_article";
    public static final String EXTRA_SHARE_SOURCE = "extra_share_source";
    public static final String EXTRA_SHARE_COLUMN = "extra_share_column";
    @BindView(R.id.mRvNewsDetail)
    RecyclerView mRvNewsDetail;
    @BindView(R.id.itvCollection)
    ImageTextView mItvCollection;
    @BindView(R.id.itvLike)
    ImageTextView mItvLike;
    @BindView(R.id.itvShare)
    ImageTextView mItvShare;


    /**
     * The item being shown. initRecyclerView, the header and saveBrowseRecord all read it, and
     * initPage returns early while it is null, so those run only once it is set.
     */
    private NewsListBean mNewsDetailBean;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.flVideo)
    FrameLayout mFlVideo;
    @BindView(R.id.mBottomView)
    ViewGroup mBottomView;
    @BindView(R.id.cl_top)
    View mViewTop;

    //是否是视频
    private boolean isVideo;
    private NewsDetailListAdapter mNewsRecommendAdapter;
    private NewsDetailAdapter mNewsDetailAdapter;
    RecyclerView mRvNewsRecommend;
    //标题
    private TextView mTvTitle;
    //分享
    private View mLayoutShare;
    //作者
    private TextView mTvAuthor;
    //发布时间
    private TextView mTvPublishTime;
    //观看人数
    private TextView mTvWatchCount;
    //点赞人数
    private TextView mTvLikeCount;

    private ImageView mImgAvatar;
    private ImageTextView mItvVideoLike;
    private ImageTextView mItvVideoCollect;

    /**
     * Both stay null until the runnable posted by initBottomViewShowAndHideAnimator runs, which is
     * why the scroll listener and onStop check them for null.
     */
    private ObjectAnimator mHideAnimator;
    private ObjectAnimator mShowAnimator;
    private String mCategoryId;
    private String mArticleId;
    private String mShareSource;
    private String mShareColumn;
    private VideoFragment mVideoFragment;
    private AvoidResultManager mAvoidResultManager;

    @Override
    protected int getContentViewId() {
        return R.layout.act_news_detail;
    }

    /**
     * Video pages ask for a fully transparent status bar and articles for a half-transparent one;
     * both answers read isVideo as it stands when they are called.
     */
    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return !isVideo;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return isVideo;
    }

    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter();
    }

    @Override
    protected void initData() {
        mAvoidResultManager = new AvoidResultManager(this);
    }

    /**
     * Login is checked first; when checkLogin returns false no request reaches the presenter, and
     * onLike below follows the same rule.
     */
    @OnClick(R.id.itvCollection)
    void onCollect() {
        if (UserManager.getInstance().checkLogin(this)) {
            mPresenter.changeNewsCollectState(mArticleId);
        }
    }

    @OnClick(R.id.itvLike)
    void onLike() {
        if (UserManager.getInstance().checkLogin(this)) {
            mPresenter.changeNewsLikeOrDisLikeState(mArticleId);
        }
    }


    /**
     * Only records a tracking event; the header share area calls this after sending its own
     * events.
     */
    @OnClick(R.id.itvShare)
    void onShare() {
        TrackHelper.track(this, "video_share_click");
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mNewsDetailBean = intent.getParcelableExtra(EXTRA_KEY_DETAIL);
        mShareSource = intent.getStringExtra(EXTRA_SHARE_SOURCE);
        mShareColumn = intent.getStringExtra(EXTRA_SHARE_COLUMN);
        // Without a bean, only the id and a type flag are known. Type "1" marks a video until
        // initPage recomputes isVideo from the video URL once the fetched bean arrives through
        // showNewsDetail.
        if (mNewsDetailBean == null) {
            mArticleId = intent.getStringExtra("news_id");
            isVideo = "1".equals(intent.getStringExtra("type"));
            mPresenter.fetchNewsDetail(mArticleId);
        } else {
            initPage();
        }

    }

    /**
     * Called directly from initView or later from showNewsDetail; the null return keeps the header
     * and browse-record code, which read the bean, from running before it exists.
     */
    private void initPage() {
        if (mNewsDetailBean == null) {
            return;
        }
        mArticleId = mNewsDetailBean.getId();
        mCategoryId = mNewsDetailBean.getCategory_id();

        // isVideo must be set here, before initRecyclerView, because the header visibilities and
        // whether a scroll listener is attached both depend on it.
        isVideo = Config.isVideo(mNewsDetailBean.getVideourl());

        String videourl = mNewsDetailBean.getVideourl();
        String imageids = mNewsDetailBean.getImageids();

        mFlVideo.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo) {
            mVideoFragment = VideoFragment.newInstance(videourl,
                    imageids,
                    mNewsDetailBean.getTitle(),
                    mShareSource,
                    mShareColumn,
                    mNewsDetailBean.getAuthor());
            // commitNow attaches the fragment at once, while the portrait sizing is posted so it
            // runs on a later main-thread pass, after this method has returned.
            mFlVideo.post(() -> showPortraitVideo());
            getSupportFragmentManager().beginTransaction().replace(R.id.flVideo, mVideoFragment).commitNow();
        }

        // The && short-circuits, so lastIndexOf is called on videourl only for videos. For
        // example, "clip.mp4" gives 4, so the like button shows, while a video URL without ".mp4"
        // hides it.
        boolean showLike = isVideo && videourl.lastIndexOf(".mp4") != -1;

        if (!showLike) {
            mItvLike.setVisibility(View.GONE);
        } else {
            mItvLike.setVisibility(View.VISIBLE);
        }

        mTitleBar.setVisibility(isVideo ? View.GONE : View.VISIBLE);

        initRecyclerView();

        saveBrowseRecord();

        if (mNewsDetailBean != null) {
            mPresenter.loadAllNewsDetail(mArticleId, mCategoryId);
            mPresenter.getNewsCollectState(mArticleId);
        }
        TrackHelper.track(this, isVideo ? "video_detail_show" : "new_detail_show");
    }

    /**
     * Copies the bean's fields into a BrowseRecordBean stamped with the current time and hands it
     * to the presenter to store; the video flag is recomputed from the URL here.
     */
    private void saveBrowseRecord() {
        final String id = mNewsDetailBean.getId();
        String category_id = mNewsDetailBean.getCategory_id();
        String title = mNewsDetailBean.getTitle();
        String videourl = mNewsDetailBean.getVideourl();
        String author = mNewsDetailBean.getAuthor();
        final String imgId = mNewsDetailBean.getImageids();
        final String type = mNewsDetailBean.getType();//资讯的类型
        String createtime = mNewsDetailBean.getCreatetime();
        String description = mNewsDetailBean.getDescription();

        BrowseRecordBean browseRecordBean = new BrowseRecordBean();
        browseRecordBean.setArticleId(id);
        browseRecordBean.setCategoryId(category_id);
        browseRecordBean.setTitle(title);
        browseRecordBean.setType(type);
        browseRecordBean.setPusblishTime(createtime);
        browseRecordBean.setCreateTime(System.currentTimeMillis());
        // 记录保存七天
        browseRecordBean.setExpirationTime(System.currentTimeMillis() + 604800000L);
        browseRecordBean.setAuthor(author);
        browseRecordBean.setIsVideo(Config.isVideo(videourl));
        browseRecordBean.setVideoUrl(videourl);
        browseRecordBean.setImgId(imgId);
        browseRecordBean.setDescription(description);
        mPresenter.saveBrowseRecord(browseRecordBean);
    }

    /**
     * Must run after isVideo and mNewsDetailBean are set, since initHeaderView reads both.
     */
    private void initRecyclerView() {
        mRvNewsDetail.setLayoutManager(new LinearLayoutManager(this));
        mNewsDetailAdapter = new NewsDetailAdapter(this);
        //header view
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_news_details, null);
        initHeaderView(headerView);
        mNewsDetailAdapter.setHeaderView(headerView);

        //footer view
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_news_details, null);
        initFooterView(footerView);
        mNewsDetailAdapter.setFooterView(footerView);

        mRvNewsDetail.setAdapter(mNewsDetailAdapter);
        if (!isVideo) {
            // Only article pages get this listener. scrollY sums every dy since attachment, so it
            // returns to 0 only when the list is back at the top. gone holds whether the bar is
            // VISIBLE. At the top, a visible bar is slid out by the hide animator; anywhere else,
            // a bar that is not visible is slid in by the show animator. The isStarted checks keep
            // a running animation from restarting on every scroll event.
            mRvNewsDetail.setOnScrollListener(new RecyclerView.OnScrollListener() {
                int scrollY = 0;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    scrollY += dy;
                    boolean gone = mBottomView.getVisibility() == View.VISIBLE;
                    if (scrollY == 0) {
                        // 到顶了
                        if (gone && mHideAnimator != null && !mHideAnimator.isStarted()) {
                            mHideAnimator.start();
                        }
                    } else {
                        if (!gone && mShowAnimator != null && !mShowAnimator.isStarted()) {
                            mShowAnimator.start();
                        }
                    }
                }
            });
        }
    }

    /**
     * A recommended item opens another NewsDetailActivity through the bean route of start, on top
     * of this one; a null item at the clicked position is ignored.
     */
    private void initFooterView(View footerView) {
        mRvNewsRecommend = footerView.findViewById(R.id.mRvRecommend);
        mRvNewsRecommend.setLayoutManager(new LinearLayoutManager(this));
        mNewsRecommendAdapter = new NewsDetailListAdapter();
        mRvNewsRecommend.setAdapter(mNewsRecommendAdapter);
        mNewsRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewsListBean data = mNewsRecommendAdapter.getItem(position);
            if (data == null) {
                return;
            }
            NewsDetailActivity.start(this, data);
        });
    }

    /**
     * Video mode shows the avatar, the watch and like counts, and the in-header like and collect
     * buttons, while article mode shows the author and publish time instead. Both counts go
     * through FormatUtils.formatServerAmount, and the time is formatted as HH:mm.
     */
    private void initHeaderView(View headerView) {
        mTvTitle = headerView.findViewById(R.id.tv_title);
        mTvAuthor = headerView.findViewById(R.id.tv_author);
        mTvPublishTime = headerView.findViewById(R.id.tv_publish_time);
        mImgAvatar = headerView.findViewById(R.id.img_avatar);
        mTvWatchCount = headerView.findViewById(R.id.tv_watch_count);
        mTvLikeCount = headerView.findViewById(R.id.tv_like_count);
        mItvVideoLike = headerView.findViewById(R.id.itv_video_like);
        mItvVideoCollect = headerView.findViewById(R.id.itv_video_collect);
        mLayoutShare = headerView.findViewById(R.id.layout_share);

        mImgAvatar.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        mTvWatchCount.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        mTvLikeCount.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        mItvVideoLike.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        mItvVideoCollect.setVisibility(isVideo ? View.VISIBLE : View.GONE);

        mTvAuthor.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        mTvPublishTime.setVisibility(isVideo ? View.GONE : View.VISIBLE);

        String title = mNewsDetailBean.getTitle();
        String author = mNewsDetailBean.getAuthor();
        String createtime = mNewsDetailBean.getCreatetime();

        mTvTitle.setText(title);
        mTvAuthor.setText(author);
        mTvPublishTime.setText(DateUtils.parseTimeToString(createtime, "HH:mm"));
        mTvLikeCount.setText(FormatUtils.formatServerAmount(mNewsDetailBean.getLikeNum()));
        mTvWatchCount.setText(FormatUtils.formatServerAmount(mNewsDetailBean.getWatchNum()));

        // The share events are sent only when a share source was passed in, and column and author
        // name join the event map only when non-empty. Any exception while tracking is caught, so
        // onShare runs on every click.
        mLayoutShare.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mShareSource)) {
                try {
                    TrackHelper.track(this, "Place_share_click", "place", "wechat");
                    if (!TextUtils.isEmpty(mShareSource)) {
                        TrackHelper.track(this, "Share_click", "source", mShareSource);
                    }
                    String name = mNewsDetailBean.getAuthor();
                    Map<String, Object> map = new HashMap<>();
                    if (!TextUtils.isEmpty(mShareColumn)) {
                        map.put("column", mShareColumn);
                    }
                    if (!TextUtils.isEmpty(name)) {
                        map.put("name", name);
                    }
                    TrackHelper.track(this, "Content_share_click", map);
                } catch (Exception e) {
                }
            }
            onShare();
        });
        // These mirror the bottom-bar collect and like handlers, so both paths reach the same
        // presenter calls and the success callbacks update both buttons.
        mItvVideoCollect.setOnClickListener(v -> {
            if (UserManager.getInstance().checkLogin(this)) {
                mPresenter.changeNewsCollectState(mArticleId);
            }
        });
        mItvVideoLike.setOnClickListener(v -> {
            if (UserManager.getInstance().checkLogin(this)) {
                mPresenter.changeNewsLikeOrDisLikeState(mArticleId);
            }
        });
    }

    /**
     * Posted so the bar has been measured. With a height of 150 px, the hide animator moves
     * translationY from 0 to 150 and the show animator from 150 to 0, each over 300 ms. Nothing is
     * built once the activity is finishing, and each run replaces any earlier pair of animators.
     */
    private void initBottomViewShowAndHideAnimator() {
        mBottomView.post(() -> {
            if (isFinishing()) {
                return;
            }
            mHideAnimator = ObjectAnimator.ofFloat(mBottomView, "translationY", 0, mBottomView.getHeight());
            mHideAnimator.setDuration(300);
            mHideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A finished or cancelled hide leaves the bar GONE.
                    mBottomView.setVisibility(View.GONE);
                }
            });
            mShowAnimator = ObjectAnimator.ofFloat(mBottomView, "translationY", mBottomView.getHeight(), 0);
            mShowAnimator.setDuration(300);
            mShowAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The bar was made GONE when the detail loaded or by a hide; showing brings it back.
                    mBottomView.setVisibility(View.VISIBLE);
                }
            });
        });
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void dismissLoadingView() {
        dismissLoading();
    }

    /**
     * Bean route: initView builds the page at once from this bean.
     */
    public static void start(Context context, NewsListBean bean) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(EXTRA_KEY_DETAIL, bean);
        context.startActivity(intent);
    }

    /**
     * Also passes source and column, which only feed the share tracking events in the header.
     */
    public static void start(Context context, NewsListBean bean, String source, String column) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(EXTRA_KEY_DETAIL, bean);
        intent.putExtra(EXTRA_SHARE_SOURCE, source);
        intent.putExtra(EXTRA_SHARE_COLUMN, column);
        context.startActivity(intent);
    }

    /**
     * Id route: the keys "news_id" and "type" must match those read in initView, where type "1"
     * marks a video.
     */
    public static void startWithId(Context context, String id, String type) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("news_id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void showNewsRecommendList(List<NewsListBean> list) {
    }

    /**
     * Replaces the detail adapter's body data; the header and footer set in initRecyclerView stay.
     */
    @Override
    public void showNewsDetails(List<NewsDetailBean> list) {
        mNewsDetailAdapter.setNewData(list);
    }

    /**
     * Collect and un-collect send the same event name; the bottom and header buttons are both set
     * so the two stay in step.
     */
    @Override
    public void collectNewsSuccess() {
        TrackHelper.track(this, isVideo ? "video_collection_click" : "new_collect_click");
        mItvCollection.setCheck(true);
        mItvVideoCollect.setCheck(true);
    }

    @Override
    public void disCollectNewsSuccess() {
        TrackHelper.track(this, isVideo ? "video_collection_click" : "new_collect_click");
        mItvCollection.setCheck(false);
        mItvVideoCollect.setCheck(false);
    }

    @Override
    public void showVideo() {
        mTitleBar.setVisibility(View.GONE);
    }

    /**
     * The layout manager is read now, but the check is posted so it runs after the list has laid
     * out. The sum counts every row: 5 body items plus one header and one footer give 7, so
     * position 6 means the last row is fully on screen and no animators are built. Otherwise the
     * hide and show animators are created. The bar is hidden right away, before the posted check
     * runs, so a later scroll away from the top is what can slide it back in.
     */
    @Override
    public void showOrDismissCollectView() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvNewsDetail.getLayoutManager();
        mRvNewsDetail.post(() -> {
            if (layoutManager == null) {
                return;
            }
            int position = layoutManager.findLastCompletelyVisibleItemPosition();
            if (position + 1 == mNewsDetailAdapter.getData().size() + mNewsDetailAdapter.getHeaderLayoutCount() + mNewsDetailAdapter.getFooterLayoutCount()) {
                View view = layoutManager.findViewByPosition(position);
                int bottom = view.getBottom();// 最底部视图的底边
            } else {
                initBottomViewShowAndHideAnimator();
            }
        });

        mBottomView.setVisibility(View.GONE);
    }

    /**
     * Width is set to the screen width and height comes from the 360:202 ratio plus the title bar;
     * the bottom bar is then re-evaluated for the new size.
     */
    @Override
    public void showPortraitVideo() {
        ViewGroup.LayoutParams layoutParams = mViewTop.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        // The multiply runs before the integer division. A width of 1080 gives 1080 * 202 / 360 =
        // 606 plus the title bar height; a width of 1000 gives 561.
        layoutParams.height = layoutParams.width * 202 / 360 + mTitleBar.getHeight();
        mViewTop.setLayoutParams(layoutParams);
        showOrDismissCollectView();
    }

    /**
     * The top area fills its parent and the bottom bar is hidden; the animators are not touched
     * here.
     */
    @Override
    public void showLandscapeVideo() {
        ViewGroup.LayoutParams layoutParams = mViewTop.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mViewTop.setLayoutParams(layoutParams);
        mBottomView.setVisibility(View.GONE);
    }

    @Override
    public void likeSuccess() {
        TrackHelper.track(this, "video_like_click");
        mItvLike.setCheck(true);
        mItvVideoLike.setCheck(true);
    }

    @Override
    public void disLikeSuccess() {
        TrackHelper.track(this, "video_like_click");
        mItvLike.setCheck(false);
        mItvVideoLike.setCheck(false);
    }

    /**
     * Callback for the id route; an exception thrown while building the page is printed and
     * dropped, leaving whatever initPage had set up before it.
     */
    @Override
    public void showNewsDetail(NewsListBean data) {
        mNewsDetailBean = data;
        try {
            initPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any slide in progress when the activity leaves the screen; a cancelled show keeps the
     * bar VISIBLE, since its start listener has already run.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mHideAnimator != null) {
            mHideAnimator.cancel();
        }
        if (mShowAnimator != null) {
            mShowAnimator.cancel();
        }
    }

    /**
     * Detaches the scroll listener, which refers to this activity's bottom bar and animators,
     * before the base teardown.
     */
    @Override
    public void onDestroy() {
        mRvNewsDetail.setOnScrollListener(null);
        super.onDestroy();
    }

    /**
     * The video fragment gets the press first; a true return means it handled it and the activity
     * stays open.
     */
    @Override
    public void onBackPressed() {
        if (mVideoFragment != null && mVideoFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
