/*
 * Builds the header shown above the recommended list on a video detail screen. The constructor
 * inflates and binds the layout and fills the reward line. Depending on a global flag, the
 * caller's fromAd flag and an ad switch, it may load an information ad into the header's frame,
 * and it tracks whether one is present. setMediaInfo fills the counts, title, author and
 * teaching/cutting sections from a video bean, and updateCollectState flips the collect label.
 * detach clears the bound views and destroys any ad strategy; the view fields are unusable
 * afterwards.
 */
package com.pelmebex.dance.video.detail;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dalletia.cjf.information_paster_ad.utils.ColorInfo;
import cn.dalletia.cjf.information_paster_ad.utils.SpanUtils;
import cn.brisafen.adadapter_controller.information.BaseInformationAdStrategy;
import cn.brisafen.adadapter_controller.support.AdManger;

import com.pelmebex.dance.R;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.utils.FormatUtils;
import com.pelmebex.dance.utils.AdLoadUtils;
import com.pelmebex.dance.video.list.MyAdTypeBean;
import com.brisafen.support.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendVideoHeaderViewHolder {

    private View mView;
    private Unbinder unbinder;
    /**
     * Stays null when no ad is loaded, either through the else branch or the early return on a
     * closed ad switch; detach checks for that.
     */
    private BaseInformationAdStrategy<MyAdTypeBean> mBaseInformationAdStrategy;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_author_name)
    TextView tvAuthor;
    @BindView(R.id.tv_watch_count)
    TextView tvWatchCount;
    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;
    @BindView(R.id.tv_video_collect)
    TextView tvVideoCollect;
    @BindView(R.id.v_reward_rect)
    View vRewardRect;
    @BindView(R.id.group_reward)
    Group groupReward;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    @BindView(R.id.tv_recommend_title)
    TextView tvRecommendTitle;

    @BindView(R.id.tv_duration)
    TextView mTvDuration;

    @BindView(R.id.fl_ad_container)
    FrameLayout flAdContainer;

    @BindView(R.id.layout_teacher)
    ViewGroup layoutTeaching;

    @BindView(R.id.layout_cutting)
    ViewGroup layoutCutting;

    @BindView(R.id.tv_come_reward_desc)
    TextView tvComeRewardDesc;

    /**
     * Makes the first trackShowTeacher call a no-op; it is never reset, so only later calls can
     * send the event.
     */
    private boolean isFirstTrackShowTeacher = true;

    private Activity mActivity;

    public RecommendVideoHeaderViewHolder(Activity context, boolean fromAd) {
        mActivity = context;
        // Inflated with no parent, so the caller attaches it itself through getView.
        mView = LayoutInflater.from(context).inflate(R.layout.header_recommend_video, null, false);
        // Binding must come before updateRewardText and the ad code, which both use the bound
        // fields.
        unbinder = ButterKnife.bind(this, mView);
        updateRewardText();

        HashMap<String, Object> map = new HashMap<>();
        if (App.ALL_AD_SHOW && fromAd) {
            map.put("has", "1");
            TrackHelper.track(context.getApplicationContext(), "detail_has_banner_ad", map);
            // With the switch off, the event with has=1 is still sent, but no ad is loaded and the
            // container keeps the visibility set in its layout.
            if (!AdLoadUtils.getInstance().isAdSwitch()) {
                return;
            }
            mBaseInformationAdStrategy = AdManger.getInformationAd(context, 1, MyAdTypeBean.class, null, flAdContainer);
            mBaseInformationAdStrategy.loadAd();
        } else {
            flAdContainer.setVisibility(View.GONE);
            map.put("has", "2");
            TrackHelper.track(context.getApplicationContext(), "detail_has_banner_ad", map);
        }

    }

    private void updateRewardText() {
        List<ColorInfo> infos = new ArrayList<>();
        infos.add(new ColorInfo(1, mView.getResources().getColor(R.color.dance_red_ff)));
        // One ColorInfo entry with the red color is passed along with three fixed strings; how
        // they are split and styled is up to SpanUtils.
        SpannableStringBuilder stringBuilder = SpanUtils.getColorSizeSpan(infos, "边看边跳还能赚钱每天都可以提", "0.3", "元");
        tvComeRewardDesc.setText(stringBuilder);
    }

    public void detach() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (mBaseInformationAdStrategy != null) {
            mBaseInformationAdStrategy.destroy();
        }
    }

    public View getView() {
        return mView;
    }


    public void setMediaInfo(VideoBean mediaInfo) {
        if (mediaInfo != null) {
            // A count of zero or less hides the view instead of showing a formatted zero.
            if (mediaInfo.getPlayNum() > 0) {
                tvWatchCount.setVisibility(View.VISIBLE);
                tvWatchCount.setText(FormatUtils.formatServerAmount(mediaInfo.getPlayNum()));
            } else {
                tvWatchCount.setVisibility(View.GONE);
            }

            if (mediaInfo.getLikeNum() > 0) {
                tvLikeCount.setVisibility(View.VISIBLE);
                tvLikeCount.setText(FormatUtils.formatServerAmount(mediaInfo.getLikeNum()));
            } else {
                tvLikeCount.setVisibility(View.GONE);
            }


            boolean isJuBen = false;

            // isJuBen is true only for a source other than "三方" with a non-empty teaching URL. For
            // example, a null source with teachingUrl set gives true. The flag picks the title
            // field, shows the teaching and cutting layouts and swaps the author block.
            if (!"三方".equals(mediaInfo.getSource())) {
                if (!TextUtils.isEmpty(mediaInfo.getTeachingUrl())) {
                    isJuBen = true;
                }
            }

            if (isJuBen) {
                tvTitle.setText(mediaInfo.getMovieTitle());
            } else {
                tvTitle.setText(mediaInfo.getTitle());
            }

            layoutTeaching.setVisibility(isJuBen ? View.VISIBLE : View.GONE);
            layoutCutting.setVisibility(isJuBen ? View.VISIBLE : View.GONE);
            if (isJuBen) {
                // Because of the first-call skip, the first isJuBen bean bound here sends no
                // display event.
                trackShowTeacher();
            }

            // With a null author, the avatar and name keep whatever they showed before.
            if (mediaInfo.getAuthor() != null) {
                if (isJuBen) {
                    // The avatar is set as a background here rather than loaded as image content.
                    imgAvatar.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_avatar));
                    tvAuthor.setText("公开课");
                } else {
                    ImageLoader.load(layoutTeaching.getContext(), TextUtils.isEmpty(mediaInfo.getAuthor().getAvatar()) ? "" : mediaInfo.getAuthor().getAvatar(), imgAvatar);
                    tvAuthor.setText(!TextUtils.isEmpty(mediaInfo.getAuthor().getName()) ? mediaInfo.getAuthor().getName() : "");
                }
            }

        }
    }


    public void trackShowTeacher() {

        if (layoutTeaching != null) {
            // the first call is skipped and not tracked
            if (isFirstTrackShowTeacher) {
                isFirstTrackShowTeacher = false;
                return;
            }

            // The event is sent only while the teaching layout is visible, so a call made after a
            // non-isJuBen bean sends nothing.
            if (layoutTeaching.getVisibility() == View.VISIBLE) {
                TrackHelper.track("Video_play_relevancy_display");
            }
        }
    }


    public void updateCollectState(boolean selected) {

        // Selection state and label change together, so the selector and the text stay in step.
        tvVideoCollect.setSelected(selected);
        tvVideoCollect.setText(selected ? "已收藏" : "收藏");
    }

}
