/*
 * Screen for publishing a video picked from local storage. It reads the video path from its launch
 * intent, takes a frame as the default cover and sets up a preview player. The user can swap the
 * cover for a gallery image. Upload is enabled only when both title and description hold text.
 * Tapping upload creates a progress dialog and hands path, cover, title and description to the
 * presenter. The presenter then drives the progress, dismissal and success callbacks, which end in
 * a share dialog.
 */
package com.pelmebex.dance.mine.upload.local;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelmebex.dance.R;
import com.pelmebex.dance.mine.upload.dialog.ShareUploadContentDialog;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.widget.ReviewLocalVideo;
import com.pelmebex.dance.support.widget.UploadProgressDialog;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.widget.TitleBar;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadContentActivity extends AbstractBaseActivity<UploadContentContract.View, UploadContentPresenter> implements UploadContentContract.View {
    private static final String VIDEO_PATH = "video_path";
    /**
     * Request code that links the gallery result in onActivityResult back to selectCover.
     */
    private static final int CODE_CHANGE_COVER = 20;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.view_video)
    ReviewLocalVideo mVideoView;
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.edit_desc)
    EditText mEditDesc;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;

    /**
     * Holds either the Bitmap frame taken from the video or a String path chosen from the gallery.
     * The presenter branches on which of the two it gets.
     */
    private Object mCoverImg;
    private String mVideoPath;
    /**
     * Created fresh on each upload tap, but shown only once the first progress value arrives.
     */
    private UploadProgressDialog mProgressDialog;

    /**
     * Entry point. The path given here is read back in initView.
     */
    public static void start(Context context, String localVideo) {
        Intent intent = new Intent(context, UploadContentActivity.class);
        intent.putExtra(VIDEO_PATH, localVideo);
        context.startActivity(intent);
    }

    @Override
    protected UploadContentPresenter createPresenter() {
        return new UploadContentPresenter();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        TrackHelper.track(this, "upload_local_video_show");
        // Must be assigned before videoplay runs, because videoplay reads this path.
        mVideoPath = getIntent().getStringExtra(VIDEO_PATH);
        videoplay();
    }

    /**
     * Takes a frame via getFrameAtTime with no argument as the initial cover, then sets up the
     * preview lazily. If setDataSource throws IllegalArgumentException, both the cover and the
     * player setup are skipped, so mCoverImg stays null.
     */
    private void videoplay() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mVideoPath);
            changeCover(retriever.getFrameAtTime());
            mVideoView.setUpLazy(mVideoPath, true, null, null, "");
            mVideoView.setCornersBgVisibility(false);//隐藏圆角背景
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                // Placed in finally so the retriever is released whether or not setup succeeded.
                // The checked IOException from release is caught here.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_upload_content;
    }

    @OnClick({R.id.layout_change_cover, R.id.tv_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_change_cover:
                selectCover();
                break;
            case R.id.tv_upload:
                mProgressDialog = new UploadProgressDialog(this);
                // The presenter itself rejects a missing cover or blank text, so the current
                // values are sent exactly as they are.
                mPresenter.uploadVideo(mVideoPath, mCoverImg, mEditTitle.getText().toString(), mEditDesc.getText().toString());
                TrackHelper.track(this, "upload_local_upload_click");
                break;
        }
    }

    @OnTextChanged(value = {R.id.edit_desc, R.id.edit_title}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable s) {
        // Runs after each edit to either field. The button turns on only when both are non-empty;
        // for example, a title with an empty description keeps it disabled.
        boolean enable = EmptyUtils.isNotEmpty(mEditDesc.getText()) && EmptyUtils.isNotEmpty(mEditTitle.getText());
        mTvUpload.setEnabled(enable);
    }

    private void selectCover() {
        TrackHelper.track(this, "upload_local_change_cover");
        // Opens the image gallery in two columns with exactly one pick allowed (min and max both
        // 1) and compression on. The result comes back through onActivityResult with
        // CODE_CHANGE_COVER.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(2)
                .minSelectNum(1)
                .maxSelectNum(1)
                .compress(true)
                .forResult(CODE_CHANGE_COVER);

    }

    private void changeCover(Object cover) {
        mCoverImg = cover;
        // Glide accepts both a Bitmap and a path string, so this one method serves the initial
        // frame and a picked image alike.
        Glide.with(this).load(cover).apply(new RequestOptions().centerCrop()).into(mImgCover);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. An empty result list leaves the current cover unchanged.
        if (requestCode == CODE_CHANGE_COVER) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (!localMedia.isEmpty()) {
                changeCover(localMedia.get(0).getPath());
            }
        }
    }

    @Override
    public void showUploadPercent(float percent) {
        // Before any upload tap there is no dialog and values are ignored. Afterwards the dialog
        // is shown on the first value and updated on each one.
        if (mProgressDialog != null) {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
            mProgressDialog.setProgress(percent);
        }
    }

    @Override
    public void hideProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void uploadVideoSuccess(String title, String cover, String videoId) {
        TrackHelper.track(this, "upload_success");
        // The tracking calls are wrapped so any exception they throw cannot stop the share dialog
        // below from appearing.
        try {
            TrackHelper.track(this, "Share_click", "source", "own");
            Map<String, Object> map = new HashMap<>();
            map.put("column", "working");
            map.put("name", title);
            TrackHelper.track(this, "Content_share_click", map);
        } catch (Exception e) {
        }

        // Offers to share the new upload as a poster built from its title and cover.
        ShareUploadContentDialog dialog = new ShareUploadContentDialog(this);
        dialog.setUploadShareData(title, cover);
        dialog.show();

    }
}
