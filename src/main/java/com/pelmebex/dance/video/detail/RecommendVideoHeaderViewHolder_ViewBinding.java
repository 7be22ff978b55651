/*
 * Wires each view field of a RecommendVideoHeaderViewHolder to the view with the matching id
 * inside a source view, and clears those fields again on unbind. The constructor does all the
 * lookups at once. unbind is the Unbinder that the holder keeps and calls from detach, and it can
 * run only once.
 */
package com.pelmebex.dance.video.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;

public class RecommendVideoHeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * Acts as the bound flag: non-null until the first unbind, null after.
     */
    private RecommendVideoHeaderViewHolder target;

    public RecommendVideoHeaderViewHolder_ViewBinding(RecommendVideoHeaderViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has the wrong type; the
        // quoted field name goes into that exception's message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthor'", TextView.class);
        target.tvWatchCount = Utils.findRequiredViewAsType(source, R.id.tv_watch_count, "field 'tvWatchCount'", TextView.class);
        target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
        target.tvVideoCollect = Utils.findRequiredViewAsType(source, R.id.tv_video_collect, "field 'tvVideoCollect'", TextView.class);
        // vRewardRect is kept as a plain View, so no type cast is done for it.
        target.vRewardRect = Utils.findRequiredView(source, R.id.v_reward_rect, "field 'vRewardRect'");
        target.groupReward = Utils.findRequiredViewAsType(source, R.id.group_reward, "field 'groupReward'", Group.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
        target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
        target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'", TextView.class);
        target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
        target.layoutTeaching = Utils.findRequiredViewAsType(source, R.id.layout_teacher, "field 'layoutTeaching'", ViewGroup.class);
        target.layoutCutting = Utils.findRequiredViewAsType(source, R.id.layout_cutting, "field 'layoutCutting'", ViewGroup.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
        target.tvComeRewardDesc = Utils.findRequiredViewAsType(source, R.id.tv_come_reward_desc, "field 'tvComeRewardDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading the field into a local before nulling it lets the fields be cleared after the
        // flag is reset.
        RecommendVideoHeaderViewHolder target = this.target;
        if (target == null) {
            // A second unbind, for example from detach called twice, throws instead of silently
            // passing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is nulled here, so the holder's views can be
        // collected; any later use of them hits null.
        target.tvTitle = null;
        target.imgAvatar = null;
        target.tvAuthor = null;
        target.tvWatchCount = null;
        target.tvLikeCount = null;
        target.tvVideoCollect = null;
        target.vRewardRect = null;
        target.groupReward = null;
        target.tvShare = null;
        target.imgShare = null;
        target.layoutShare = null;
        target.tvRecommendTitle = null;
        target.flAdContainer = null;
        target.layoutTeaching = null;
        target.layoutCutting = null;
        target.mTvDuration = null;
        target.tvComeRewardDesc = null;
    }
}
