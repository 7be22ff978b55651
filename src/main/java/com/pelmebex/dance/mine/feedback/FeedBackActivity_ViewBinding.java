/*
 * Wires FeedBackActivity's QR image field and the click handlers on both the image and the "add
 * group" text, and removes them on unbind.
 */
package com.pelmebex.dance.mine.feedback;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept so that unbind can remove the listeners; the activity itself has no field for the text
   * view.
   */
  private View ivQqQrcodeView;

  private View tvAddGroupView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_qq_qrcode, "field 'ivQqQrcode' and method 'onJumpToQQ'");
    target.ivQqQrcode = Utils.castView(view, R.id.iv_qq_qrcode, "field 'ivQqQrcode'", ImageView.class);
    ivQqQrcodeView = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the first has been
    // handled, so one quick double tap opens the card once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpToQQ();
      }
    });
    // Only a listener is attached here, because no field in the activity holds this view.
    view = Utils.findRequiredView(source, R.id.tv_add_group, "method 'onJumpToQQ'");
    tvAddGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpToQQ();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQqQrcode = null;

    // Clearing the listeners removes the views' references to the activity through the anonymous
    // listeners.
    ivQqQrcodeView.setOnClickListener(null);
    ivQqQrcodeView = null;
    tvAddGroupView.setOnClickListener(null);
    tvAddGroupView = null;
  }
}
