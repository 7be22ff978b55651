/*
 * Butter Knife binder for AboutActivity. The constructor looks up each view by id in the source
 * view and assigns it to the matching annotated field, and unbind sets those fields back to null.
 * The single-argument constructor uses the window's decor view as the source, so it must run after
 * the content view is set.
 */
package com.pelmebex.dance.mine.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name goes into that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvPrivacyDeclare = Utils.findRequiredViewAsType(source, R.id.tv_privacy_declare, "field 'tvPrivacyDeclare'", TextView.class);
    target.tvUserDeclare = Utils.findRequiredViewAsType(source, R.id.tv_user_declare, "field 'tvUserDeclare'", TextView.class);
    target.tvCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tv_check_update, "field 'tvCheckUpdate'", TextView.class);
    target.tvSDKList = Utils.findRequiredViewAsType(source, R.id.tv_sdk_list, "field 'tvSDKList'", TextView.class);
    target.tvAppInfoList = Utils.findRequiredViewAsType(source, R.id.tv_app_info_list, "field 'tvAppInfoList'", TextView.class);
    target.tvZheIcp = Utils.findRequiredViewAsType(source, R.id.tv_zhe_icp, "field 'tvZheIcp'", TextView.class);
    // logout_user_bt and cancel_user_bt are bound as TextView, which matches the field types in
    // AboutActivity.
    target.ivLogout = Utils.findRequiredViewAsType(source, R.id.logout_user_bt, "field 'ivLogout'", TextView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.cancel_user_bt, "field 'ivCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binder no longer holds the activity.
    this.target = null;

    target.ivBack = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvVersion = null;
    target.tvPrivacyDeclare = null;
    target.tvUserDeclare = null;
    target.tvCheckUpdate = null;
    target.tvSDKList = null;
    target.tvAppInfoList = null;
    target.tvZheIcp = null;
    target.ivLogout = null;
    target.ivCancel = null;
  }
}
