/*
 * Connects UploadContentActivity to its layout. It finds each required view in the given root,
 * assigns it to the matching activity field, and attaches text watchers to the title and
 * description fields. It also attaches debounced click listeners to the upload button and cover
 * area, and every listener forwards to the activity's handlers. unbind reverses all of this and
 * may run only once.
 */
package com.pelmebex.dance.mine.upload.local;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.pelmebex.dance.support.widget.ReviewLocalVideo;
import com.brisafen.support.widget.TitleBar;

public class UploadContentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a second call.
   */
  private UploadContentActivity target;

  /**
   * The listened-to views are kept apart from the activity's fields so unbind can still detach
   * listeners after clearing those fields.
   */
  private View editTitleView;
  private TextWatcher editTitleTextWatcher;
  private View editDescView;
  private TextWatcher editDescTextWatcher;
  private View tvUploadView;
  private View layoutChangeCoverView;

  public UploadContentActivity_ViewBinding(UploadContentActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public UploadContentActivity_ViewBinding(final UploadContentActivity target, View source) {
    this.target = target;

    View view;
    // Each find fails with an exception naming the field if the id is missing or the view has the
    // wrong type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.view_video, "field 'mVideoView'", ReviewLocalVideo.class);
    view = Utils.findRequiredView(source, R.id.edit_title, "field 'mEditTitle' and method 'onTextChanged'");
    target.mEditTitle = Utils.castView(view, R.id.edit_title, "field 'mEditTitle'", EditText.class);
    editTitleView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on the
    // activity method. The other two callbacks stay empty.
    editTitleTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(editTitleTextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_desc, "field 'mEditDesc' and method 'onTextChanged'");
    target.mEditDesc = Utils.castView(view, R.id.edit_desc, "field 'mEditDesc'", EditText.class);
    editDescView = view;
    // Same watcher shape as for the title, so both fields call the same activity method, and that
    // method re-checks both texts.
    editDescTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(editDescTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mTvUpload' and method 'onViewClicked'");
    target.mTvUpload = Utils.castView(view, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    tvUploadView = view;
    // The debouncing listener folds rapid repeated taps into one call, so one quick double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cover area has no activity field, only a click handler, so it is looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.layout_change_cover, "method 'onViewClicked'");
    layoutChangeCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadContentActivity target = this.target;
    // Clearing target right after this check makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mImgCover = null;
    target.mVideoView = null;
    target.mEditTitle = null;
    target.mEditDesc = null;
    target.mTvUpload = null;

    ((TextView) editTitleView).removeTextChangedListener(editTitleTextWatcher);
    editTitleTextWatcher = null;
    editTitleView = null;
    ((TextView) editDescView).removeTextChangedListener(editDescTextWatcher);
    editDescTextWatcher = null;
    editDescView = null;
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    layoutChangeCoverView.setOnClickListener(null);
    layoutChangeCoverView = null;
  }
}
