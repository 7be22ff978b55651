/*
 * Connects LoginActivity's views and click handlers. The constructor finds each required view by
 * id under the source view and assigns it to the activity's field. Clickable views get debounced
 * listeners that forward to the activity's handler methods. The clickable views are also kept
 * here, so that unbind can clear the activity's fields and detach each listener.
 */
package com.pelmebex.dance.mine.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held only so that unbind can remove the click listener; the same holds for the next three
   * fields.
   */
  private View captchaView;

  private View loginView;

  private View userXyView;

  private View ysXyView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the content view must be set first; otherwise the
    // required lookups throw on a missing id.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mRvThirdLogin = Utils.findRequiredViewAsType(source, R.id.mRvThirdLogin, "field 'mRvThirdLogin'", RecyclerView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.mEtVerifyCode, "field 'mEtVerifyCode'", EditText.class);
    target.mTvPrivacyDeclare = Utils.findRequiredViewAsType(source, R.id.tv_privacy_declare, "field 'mTvPrivacyDeclare'", TextView.class);
    // One lookup serves both the field and the click method; castView then checks that the view is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetCaptcha' and method 'onGetVerifyCode'");
    target.mTvGetCaptcha = Utils.castView(view, R.id.tv_get_verify_code, "field 'mTvGetCaptcha'", TextView.class);
    captchaView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap does not send two
    // code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onLogin'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox_xy, "field 'checkBox'", AppCompatCheckBox.class);
    // The agreement links are bound only for clicks; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_user_xy, "method 'onUserXy'");
    userXyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserXy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys_xy, "method 'onYsXy'");
    ysXyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYsXy();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws instead of doing nothing, because target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is why code that the activity posts for later must null-check them.
    target.mRvThirdLogin = null;
    target.mEtPhone = null;
    target.mEtVerifyCode = null;
    target.mTvPrivacyDeclare = null;
    target.mTvGetCaptcha = null;
    target.mTvLogin = null;
    target.checkBox = null;

    // Detaching the listeners drops the views' references back to the activity.
    captchaView.setOnClickListener(null);
    captchaView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    userXyView.setOnClickListener(null);
    userXyView = null;
    ysXyView.setOnClickListener(null);
    ysXyView = null;
  }
}
