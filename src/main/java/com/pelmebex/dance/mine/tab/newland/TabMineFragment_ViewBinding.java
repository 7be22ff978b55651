/*
 * Connects a TabMineFragment to the views in its layout and later releases them. The constructor
 * looks up each view by id in source and stores it in the fragment's field after a type check. For
 * each clickable view it installs a debouncing listener that forwards the click to the single
 * target.onViewClicked, which must tell views apart by the View passed in. It also keeps each
 * clickable view in this object's own fields so unbind can detach its listener. unbind may run
 * only once after construction; it clears the fragment's view fields and the listeners so the
 * views and the fragment stop holding references to each other.
 */
package com.pelmebex.dance.mine.tab.newland;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.pelmebex.dance.R;
import com.pelmebex.dance.support.widget.AmountView;

public class TabMineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects a second
   * call.
   */
  private TabMineFragment target;

  /**
   * Each ...ClickTarget field holds the view that got a click listener, separate from the
   * fragment's field, so unbind can still reach the view after it nulls target's fields; tvPublish
   * and tvRun live only here because the fragment has no field for them.
   */
  private View tvHistoryClickTarget;
  private View tvHelpFeedbackClickTarget;
  private View llClearCacheClickTarget;
  private View tvAboutUsClickTarget;
  private View tvTinkerTestClickTarget;
  private View imgAvatarClickTarget;
  private View tvNicknameClickTarget;
  private View collectAmountClickTarget;
  private View videoAmountClickTarget;
  private View tvCollectClickTarget;
  private View tvPublishVideoClickTarget;
  private View tvPublishClickTarget;
  private View tvRunClickTarget;

  public TabMineFragment_ViewBinding(final TabMineFragment target, View source) {
    this.target = target;

    // Reused for each lookup; findRequiredView throws an IllegalStateException naming the
    // description string when the id is absent from source, so a layout missing any of these ids
    // fails construction instead of leaving a null field.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onViewClicked'");
    // castView checks that the found view is a TextView; a layout that gives this id another view
    // type fails here with the field name in the message.
    target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
    tvHistoryClickTarget = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once; the anonymous class captures
    // target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help_feedback, "field 'tvHelpFeedback' and method 'onViewClicked'");
    target.tvHelpFeedback = Utils.castView(view, R.id.tv_help_feedback, "field 'tvHelpFeedback'", TextView.class);
    tvHelpFeedbackClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call and get no ...ClickTarget entry.
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
    target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
    llClearCacheClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llWifiAutoPlay = Utils.findRequiredViewAsType(source, R.id.ll_wifi_auto_play, "field 'llWifiAutoPlay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onViewClicked'");
    target.tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    tvAboutUsClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tinker_test, "field 'tvTinkerTest' and method 'onViewClicked'");
    target.tvTinkerTest = Utils.castView(view, R.id.tv_tinker_test, "field 'tvTinkerTest'", TextView.class);
    tvTinkerTestClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onViewClicked'");
    target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    imgAvatarClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onViewClicked'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    tvNicknameClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name push_tv does not follow the id tv_push_hint; error messages report the field
    // name.
    target.push_tv = Utils.findRequiredViewAsType(source, R.id.tv_push_hint, "field 'push_tv'", TextView.class);
    // The AmountView targets forward to the same onViewClicked as the text entries, so the
    // fragment must check the View argument to tell them apart.
    view = Utils.findRequiredView(source, R.id.collectAmountView, "field 'collectAmountView' and method 'onViewClicked'");
    target.collectAmountView = Utils.castView(view, R.id.collectAmountView, "field 'collectAmountView'", AmountView.class);
    collectAmountClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoAmountView, "field 'videoAmountView' and method 'onViewClicked'");
    target.videoAmountView = Utils.castView(view, R.id.videoAmountView, "field 'videoAmountView'", AmountView.class);
    videoAmountClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_video, "field 'tvPublishVideo' and method 'onViewClicked'");
    target.tvPublishVideo = Utils.castView(view, R.id.tv_publish_video, "field 'tvPublishVideo'", TextView.class);
    tvPublishVideoClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBackPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_back_privacy, "field 'tvBackPrivacy'", TextView.class);
    // tvPerSetting is bound to tv_permission_setting and, like tvBackPrivacy, gets no listener
    // here.
    target.tvPerSetting = Utils.findRequiredViewAsType(source, R.id.tv_permission_setting, "field 'tvPerSetting'", TextView.class);
    // tv_publish and tv_run must exist in the layout and handle clicks, but the fragment keeps no
    // field for them, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    tvPublishClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_run, "method 'onViewClicked'");
    tvRunClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be cleared first, marking the binding as spent before
    // the fragment's fields are touched.
    TabMineFragment target = this.target;
    // A second unbind fails here, before it can hit the already-null click targets below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the views be collected once the fragment's view is gone,
    // even if the fragment itself lives on; code that reads these fields after unbind gets null.
    target.tvHistory = null;
    target.tvHelpFeedback = null;
    target.tvCache = null;
    target.llClearCache = null;
    target.llWifiAutoPlay = null;
    target.tvAboutUs = null;
    target.tvTinkerTest = null;
    target.mSwitchButton = null;
    target.imgAvatar = null;
    target.tvNickname = null;
    target.push_tv = null;
    target.collectAmountView = null;
    target.videoAmountView = null;
    target.tvCollect = null;
    target.tvPublishVideo = null;
    target.tvBackPrivacy = null;
    target.tvPerSetting = null;

    // Each listener is removed as well as the reference dropped, since the listener holds target;
    // otherwise the view could keep the fragment reachable and forward clicks to it after unbind.
    tvHistoryClickTarget.setOnClickListener(null);
    tvHistoryClickTarget = null;
    tvHelpFeedbackClickTarget.setOnClickListener(null);
    tvHelpFeedbackClickTarget = null;
    llClearCacheClickTarget.setOnClickListener(null);
    llClearCacheClickTarget = null;
    tvAboutUsClickTarget.setOnClickListener(null);
    tvAboutUsClickTarget = null;
    tvTinkerTestClickTarget.setOnClickListener(null);
    tvTinkerTestClickTarget = null;
    imgAvatarClickTarget.setOnClickListener(null);
    imgAvatarClickTarget = null;
    tvNicknameClickTarget.setOnClickListener(null);
    tvNicknameClickTarget = null;
    collectAmountClickTarget.setOnClickListener(null);
    collectAmountClickTarget = null;
    videoAmountClickTarget.setOnClickListener(null);
    videoAmountClickTarget = null;
    tvCollectClickTarget.setOnClickListener(null);
    tvCollectClickTarget = null;
    tvPublishVideoClickTarget.setOnClickListener(null);
    tvPublishVideoClickTarget = null;
    tvPublishClickTarget.setOnClickListener(null);
    tvPublishClickTarget = null;
    tvRunClickTarget.setOnClickListener(null);
    tvRunClickTarget = null;
  }
}
