/*
 * Binds VideoBean items into rows showing title, publish date, author name and cover image, plus a
 * selection checkbox that is visible only in edit mode. setEditStatus switches edit mode and
 * rebinds every row.
 */
package com.pelmebex.dance.collect.video;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.brisafen.support.utils.ImageLoader;

public class CollectedVideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    private boolean isEdit;

    public CollectedVideoAdapter() {
        super(R.layout.adapter_news_list_has_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoBean bean) {
        if (bean == null) {
            return;
        }
        CheckBox checkBox = holder.getView(R.id.cb_collect);
        // Checked state is reset from the bean's select flag on each bind, so a recycled row does
        // not keep another item's state.
        checkBox.setChecked(bean.isSelect());
        checkBox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_publish_time, bean.getPublishDate());
        if (bean.getAuthor() != null) {
            // A null or empty author name shows as blank text.
            holder.setText(R.id.tv_author, TextUtils.isEmpty(bean.getAuthor().getName()) ? "" : bean.getAuthor().getName());
        }
        ImageLoader.load(mContext, bean.getVideoCover(), holder.getView(R.id.img_cover));
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * A full rebind is needed because every visible row's checkbox visibility changes.
     */
    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
