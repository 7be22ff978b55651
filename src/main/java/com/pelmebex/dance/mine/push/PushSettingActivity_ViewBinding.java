/*
 * Looks up the two push switches and the push layout in a view tree and stores them in
 * PushSettingActivity's fields, then clears those fields again on unbind.
 */
package com.pelmebex.dance.mine.push;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.pelmebex.dance.R;

public class PushSettingActivity_ViewBinding implements Unbinder {
  private PushSettingActivity target;

  public PushSettingActivity_ViewBinding(PushSettingActivity target) {
    // The search root is the activity's whole window decor view, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PushSettingActivity_ViewBinding(PushSettingActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw, and the quoted text names the field
    // in that error.
    target.ivSwitchMPush = Utils.findRequiredViewAsType(source, R.id.m_push_switch, "field 'ivSwitchMPush'", SwitchButton.class);
    target.ivSwitchADPush = Utils.findRequiredViewAsType(source, R.id.ad_push_switch, "field 'ivSwitchADPush'", SwitchButton.class);
    target.pushLayout = Utils.findRequiredViewAsType(source, R.id.push_layout, "field 'pushLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PushSettingActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSwitchMPush = null;
    target.ivSwitchADPush = null;
    target.pushLayout = null;
  }
}
