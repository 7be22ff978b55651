/*
 * Connects SettingsActivity to its layout by finding the memory-size, Wi-Fi and logout text views
 * and storing them in the activity's fields. It also routes clicks on four views to the activity's
 * handler methods. References to every clicked view are kept in this object so that unbind can
 * detach their listeners as well as clear the fields. Binding happens once in the constructor, and
 * unbind may run only once after it.
 */
package com.pelmebex.dance.mine.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.dance.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View viewWifiPlay;

  private View viewLogout;

  private View viewBack;

  private View viewClearCache;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The window decor view is the search root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvMemorySize = Utils.findRequiredViewAsType(source, R.id.tv_memory_size, "field 'mTvMemorySize'", TextView.class);
    // The Wi-Fi and logout views serve as both a field and a click target, so each is found once
    // and then cast. The message names both uses if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_wifi_play, "field 'mTvWifiPlay' and method 'onAutoPlayWithWifi'");
    target.mTvWifiPlay = Utils.castView(view, R.id.tv_wifi_play, "field 'mTvWifiPlay'", TextView.class);
    viewWifiPlay = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not flip the autoplay setting twice or start two logouts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAutoPlayWithWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onLogout'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogout();
      }
    });
    // The back and clear-cache views get only handlers and no activity field, so these binding
    // fields are the only handle for removing their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onFinish'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onClearCacheMemory'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearCacheMemory();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMemorySize = null;
    target.mTvWifiPlay = null;
    target.mTvLogout = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    viewWifiPlay.setOnClickListener(null);
    viewWifiPlay = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
  }
}
