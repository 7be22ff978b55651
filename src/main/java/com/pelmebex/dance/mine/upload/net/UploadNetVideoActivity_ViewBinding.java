/*
 * Wires the activity's fields and listeners to its layout and removes them again. The constructor
 * looks up each required view by id, casts it into the matching activity field, and attaches click
 * listeners that call onViewClicked and text watchers that call onTextChanged. It also keeps its
 * own reference to each view and watcher, so that unbind can detach exactly the listeners it
 * added. unbind clears the activity fields and listeners, and a second call throws.
 */
package com.pelmebex.dance.mine.upload.net;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.brisafen.support.widget.TitleBar;

public class UploadNetVideoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private UploadNetVideoActivity target;

  /**
   * Views are kept here apart from the activity fields, because unbind nulls those fields before
   * it removes the listeners.
   */
  private View tvUploadCoverView;
  private View layoutChangeCoverView;
  private View editTitleView;
  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher editTitleTextWatcher;
  private View editDescView;
  private TextWatcher editDescTextWatcher;
  private View editLinkView;
  private TextWatcher editLinkTextWatcher;
  private View tvUploadView;

  public UploadNetVideoActivity_ViewBinding(UploadNetVideoActivity target) {
    // Uses the window's decor view as the root for lookups, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UploadNetVideoActivity_ViewBinding(final UploadNetVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing from the layout
    // or the view has another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_upload_cover, "field 'mTvUploadCover' and method 'onViewClicked'");
    target.mTvUploadCover = Utils.castView(view, R.id.tv_upload_cover, "field 'mTvUploadCover'", TextView.class);
    tvUploadCoverView = view;
    // Debounced, so rapid repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_change_cover, "field 'mLayoutChangeCover' and method 'onViewClicked'");
    target.mLayoutChangeCover = Utils.castView(view, R.id.layout_change_cover, "field 'mLayoutChangeCover'", FrameLayout.class);
    layoutChangeCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_title, "field 'mEditTitle' and method 'onTextChanged'");
    target.mEditTitle = Utils.castView(view, R.id.edit_title, "field 'mEditTitle'", EditText.class);
    editTitleView = view;
    // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED callback;
    // the other two methods stay empty.
    editTitleTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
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
    editDescTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(editDescTextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_link, "field 'mEditLink' and method 'onTextChanged'");
    target.mEditLink = Utils.castView(view, R.id.edit_link, "field 'mEditLink'", EditText.class);
    editLinkView = view;
    editLinkTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(editLinkTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mTvUpload' and method 'onViewClicked'");
    target.mTvUpload = Utils.castView(view, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before any cleanup, so any later unbind call hits
    // the exception.
    UploadNetVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvUploadCover = null;
    target.mImgCover = null;
    target.mLayoutChangeCover = null;
    target.mEditTitle = null;
    target.mEditDesc = null;
    target.mEditLink = null;
    target.mTvUpload = null;

    // Listeners are detached through the kept views so those views no longer reach the activity.
    tvUploadCoverView.setOnClickListener(null);
    tvUploadCoverView = null;
    layoutChangeCoverView.setOnClickListener(null);
    layoutChangeCoverView = null;
    ((TextView) editTitleView).removeTextChangedListener(editTitleTextWatcher);
    editTitleTextWatcher = null;
    editTitleView = null;
    ((TextView) editDescView).removeTextChangedListener(editDescTextWatcher);
    editDescTextWatcher = null;
    editDescView = null;
    ((TextView) editLinkView).removeTextChangedListener(editLinkTextWatcher);
    editLinkTextWatcher = null;
    editLinkView = null;
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
  }
}
