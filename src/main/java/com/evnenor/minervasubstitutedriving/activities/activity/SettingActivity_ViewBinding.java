/*
 * Binds SettingActivity to its layout. It finds the version row, which is both the tvVersion field
 * and a click target, plus the terms and password rows. Taps on all three go to onClick, debounced
 * against rapid repeats. unbind clears the field and the listeners and throws if called twice.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnenor.minervasubstitutedriving.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View tvUpdateVersionView;
  private View tvTermsForUsageView;
  private View tvUpdatePwdView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // When only the activity is given, the search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding. castView checks that the view is a
    // TextView and throws otherwise.
    view = Utils.findRequiredView(source, R.id.tv_update_version, "field 'tvVersion' and method 'onClick'");
    target.tvVersion = Utils.castView(view, R.id.tv_update_version, "field 'tvVersion'", TextView.class);
    // Each clickable view is kept only so that unbind can detach its listener.
    tvUpdateVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_for_usage, "method 'onClick'");
    tvTermsForUsageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_pwd, "method 'onClick'");
    tvUpdatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is set to null right after this check, so a repeated call reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;

    tvUpdateVersionView.setOnClickListener(null);
    tvUpdateVersionView = null;
    tvTermsForUsageView.setOnClickListener(null);
    tvTermsForUsageView = null;
    tvUpdatePwdView.setOnClickListener(null);
    tvUpdatePwdView = null;
  }
}
