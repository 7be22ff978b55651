/*
 * Collects a cover image, title, description and link for a web video, and hands them to the
 * presenter to upload. Butter Knife routes clicks to onViewClicked and text edits to
 * onTextChanged; the touch listeners only send tracking events. The cover is picked through
 * PictureSelector, comes back in onActivityResult and is kept in mCoverPath, which the upload
 * click passes along with the three field texts. When the presenter reports success,
 * uploadVideoSuccess tracks the share and opens a share dialog for the uploaded item.
 */
package com.pelmebex.dance.mine.upload.net;

import android.content.Intent;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.widget.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:上传网络视频
 * ────────────────────────────────────────────────────────────────────
 */
public class UploadNetVideoActivity extends AbstractBaseActivity<UploadNetVideoContract.View, UploadNetVideoPresenter>
        implements UploadNetVideoContract.View {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_upload_cover)
    TextView mTvUploadCover;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.layout_change_cover)
    FrameLayout mLayoutChangeCover;
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.edit_desc)
    EditText mEditDesc;
    @BindView(R.id.edit_link)
    EditText mEditLink;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;
    /**
     * Request code that links the gallery launch in selectCover to its result in onActivityResult;
     * results with any other request code are ignored there.
     */
    private static final int CODE_CHANGE_COVER = 20;
    /**
     * Path of the chosen cover image; null until a picture is picked, then passed as is to the
     * presenter on upload.
     */
    private String mCoverPath;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Each field reports a tap once per gesture, on ACTION_DOWN only; returning false leaves
        // the event to the EditText, so focus and the keyboard still work.
        mEditTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    TrackHelper.track(getApplicationContext(),"upload_net_video_titleinput_click");
                }
                return false;
            }
        });
        mEditDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    TrackHelper.track(getApplicationContext(),"upload_net_video_descinput_click");
                }
                return false;
            }
        });
        mEditLink.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    TrackHelper.track(getApplicationContext(),"upload_net_video_linkedinput_click");
                }
                return false;
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_upload_net_video;
    }

    @Override
    protected UploadNetVideoPresenter createPresenter() {
        return new UploadNetVideoPresenter();
    }

    @OnClick({R.id.layout_change_cover,  R.id.tv_upload, R.id.tv_upload_cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_change_cover:
            // The empty-state prompt and the change-cover overlay both open the same picker.
            case R.id.tv_upload_cover :
                selectCover();
                TrackHelper.track(getApplicationContext(),"upload_net_video_covers_click");
                break;
            case R.id.tv_upload:
                TrackHelper.track(getApplicationContext(),"upload_net_video_uploadbtn");
                // The three texts are read at click time; the cover path is whatever was last
                // picked, or null if nothing was.
                mPresenter.uploadVideo(mCoverPath, mEditTitle.getText().toString(), mEditDesc.getText().toString(), mEditLink.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * One handler serves all three fields and rechecks every field after each edit, so the button
     * is enabled only while all three are non-empty; e.g. title "a", description "b" and an empty
     * link leave it disabled.
     */
    @OnTextChanged(value = {R.id.edit_title, R.id.edit_desc, R.id.edit_link}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable editable) {
        boolean enable = EmptyUtils.isNotEmpty(mEditDesc.getText()) && EmptyUtils.isNotEmpty(mEditTitle.getText()) && EmptyUtils.isNotEmpty(mEditLink.getText());
        mTvUpload.setEnabled(enable);
    }

    private void selectCover() {
        // Opens an image-only gallery in two columns with exactly one selection allowed (minimum
        // and maximum both 1), compressing the result.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(2)
                .minSelectNum(1)
                .maxSelectNum(1)
                .compress(true)
                .forResult(CODE_CHANGE_COVER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_CHANGE_COVER) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first item is used, since the picker allows one; an empty selection leaves
            // the current cover unchanged.
            if (!selectList.isEmpty()) {
                changeCover(selectList.get(0).getPath());
            }
        }
    }

    /**
     * Loads the image center-cropped into the cover view and stores its path, then swaps the
     * controls: an empty path shows the upload prompt and hides the change overlay, a non-empty
     * path does the reverse.
     */
    private void changeCover(String coverPath) {
        Glide.with(this).load(coverPath).apply(new RequestOptions().centerCrop()).into(mImgCover);
        this.mCoverPath = coverPath;
        mTvUploadCover.setVisibility(EmptyUtils.isEmpty(mCoverPath) ? View.VISIBLE : View.GONE);
        mLayoutChangeCover.setVisibility(EmptyUtils.isEmpty(mCoverPath) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void uploadVideoSuccess(String title, String coverPath) {
        // Sends two events: a generic share click marked as own content, and a content share under
        // column "working" named by the title; any exception here is swallowed so the dialog still
        // opens.
        try {
            TrackHelper.track(this, "Share_click", "source", "own");
            Map<String, Object> param = new HashMap<>();
            param.put("column", "working");
            param.put("name", title);

            TrackHelper.track(this, "Content_share_click", param);
        } catch (Exception e) {
            // tracking failures must not block the share dialog
        }
        // The dialog gets the local cover path the presenter passed back, not the uploaded URL.
        ShareUploadContentDialog dialog = new ShareUploadContentDialog(this);
        dialog.setUploadShareData(title, coverPath);
        dialog.show();
    }
}
