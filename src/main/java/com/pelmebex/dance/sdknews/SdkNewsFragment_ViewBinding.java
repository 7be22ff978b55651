/*
 * Binds SdkNewsFragment's web container from the layout id webContainer and clears it on unbind;
 * calling unbind a second time throws.
 */
package com.pelmebex.dance.sdknews;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;

public class SdkNewsFragment_ViewBinding implements Unbinder {
  private SdkNewsFragment target;

  public SdkNewsFragment_ViewBinding(SdkNewsFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a FrameLayout.
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.webContainer, "field 'mWebContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SdkNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContainer = null;
  }
}
