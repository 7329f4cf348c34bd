/*
 * Wires the QR dialog's views and click handler. The constructor looks up the layout and the image
 * view by id and assigns them into the activity's fields, then hooks the down button to the
 * activity's onClick through a debouncing listener. unbind reverses all of this and may run only
 * once per binding.
 */
package com.evnenor.minervasubstitutedriving.activities.activity.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnenor.minervasubstitutedriving.R;

public class DialogSweepOrderActivity_ViewBinding implements Unbinder {
  private DialogSweepOrderActivity target;

  private View tvDown;

  @UiThread
  public DialogSweepOrderActivity_ViewBinding(DialogSweepOrderActivity target) {
    // Uses the window's decor view as the root, so the ids may sit anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogSweepOrderActivity_ViewBinding(final DialogSweepOrderActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_base, "field 'layout'", LinearLayout.class);
    target.ivQrCodePay = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_pay, "field 'ivQrCodePay'", AppCompatImageView.class);
    // Kept in a field so unbind can detach the listener later; a missing view makes this lookup
    // throw.
    view = Utils.findRequiredView(source, R.id.tv_down, "method 'onClick'");
    tvDown = view;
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
    DialogSweepOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.ivQrCodePay = null;

    tvDown.setOnClickListener(null);
    tvDown = null;
  }
}
