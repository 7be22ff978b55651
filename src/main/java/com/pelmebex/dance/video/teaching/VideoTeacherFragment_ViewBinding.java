/*
 * Sets the fragment's four annotated view fields from an inflated layout and clears them again.
 * The constructor looks up each id in the source view and casts it to the field's type, failing
 * when a view is absent; unbind nulls those same fields and drops the target.
 */
package com.pelmebex.dance.video.teaching;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.ScrollStartStateRecyclerView;

public class VideoTeacherFragment_ViewBinding implements Unbinder {
  private VideoTeacherFragment target;

  public VideoTeacherFragment_ViewBinding(VideoTeacherFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", ScrollStartStateRecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_teacher_title, "field 'layoutTitle'", RelativeLayout.class);
    target.imgHistory = Utils.findRequiredViewAsType(source, R.id.img_history, "field 'imgHistory'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoTeacherFragment target = this.target;
    // Target is null only after an earlier unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.layoutTitle = null;
    target.imgHistory = null;
  }
}
