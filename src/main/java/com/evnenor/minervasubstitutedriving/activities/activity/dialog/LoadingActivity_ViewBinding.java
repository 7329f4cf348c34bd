/*
 * Binds the loading dialog's wait-time text and its OK button. A lookup throws if an id is
 * missing, and clicks reach the activity's onClick through a debouncing listener.
 */
package com.evnenor.minervasubstitutedriving.activities.activity.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnenor.minervasubstitutedriving.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  private View btnOk;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    target.tvWaitTime = Utils.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'tvWaitTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOk = view;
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
    LoadingActivity target = this.target;
    // A second unbind throws instead of clearing twice. Afterwards the activity's tvWaitTime is
    // null, which the activity's timer tick checks for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaitTime = null;

    // Removing the listener drops its reference to the activity.
    btnOk.setOnClickListener(null);
    btnOk = null;
  }
}
