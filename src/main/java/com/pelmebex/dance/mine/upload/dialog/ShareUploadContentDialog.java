/*
 * A poster-style share dialog for a finished upload. It inflates a poster holding the video name
 * and cover image, and lets the caller fill both in. The share-to-friend, moment and save actions
 * keep the behaviour inherited from SharePosterDialog.
 */
package com.pelmebex.dance.mine.upload.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.dance.R;
import com.pelmebex.dance.support.utils.FormatUtils;
import com.pelmebex.dance.support.widget.dialog.SharePosterDialog;
import com.brisafen.support.utils.ImageLoader;

public class ShareUploadContentDialog extends SharePosterDialog {
    private TextView mTvVideoName;
    private ImageView mImgCover;


    public ShareUploadContentDialog(Context context) {
        super(context);
    }

    @Override
    protected View providePoster() {


        // Inflated with no parent, so layout params on the XML root are not applied. The two views
        // found here are kept for setUploadShareData.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.poster_upload_content, null, false);
        mTvVideoName = view.findViewById(R.id.tv_video_name);
        mImgCover = view.findViewById(R.id.img_cover);
        return view;
    }

    /**
     * Both fields are assigned only in providePoster, so that must already have run or these calls
     * hit null.
     */
    public void setUploadShareData(String videoName, String cover) {
        mTvVideoName.setText(videoName);
        // The cover string passes through FormatUtils.formatImage, with an empty second argument,
        // before ImageLoader loads it.
        ImageLoader.load(getContext(), FormatUtils.formatImage(cover, ""), mImgCover);
    }

    @Override
    protected void shareFriend() {
        super.shareFriend();
    }

    @Override
    protected void shareMoment() {
        super.shareMoment();
    }

    @Override
    protected void saveToLocal() {
        super.saveToLocal();
    }
}
