/*
 * Binds the card screen's base layout, QR image view and download text view, and sends taps on
 * that text to the activity's onClick through a debouncing listener. unbind clears all three
 * fields and removes the listener.
 */
package com.evnenor.minervasubstitutedriving.activities.activity.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnenor.minervasubstitutedriving.R;

public class DialogCardActivity_ViewBinding implements Unbinder {
  private DialogCardActivity target;

  /**
   * The download view, held so unbind can remove its listener.
   */
  private View view2131296676;

  @UiThread
  public DialogCardActivity_ViewBinding(DialogCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogCardActivity_ViewBinding(final DialogCardActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_base, "field 'layout'", LinearLayout.class);
    target.appCompatImageView = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_pay, "field 'appCompatImageView'", AppCompatImageView.class);
    // One lookup serves both the tvDown field and the click binding; castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_down, "field 'tvDown' and method 'onClick'");
    target.tvDown = Utils.castView(view, R.id.tv_down, "field 'tvDown'", TextView.class);
    view2131296676 = view;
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
    DialogCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.appCompatImageView = null;
    // tvDown and the stored view are the same object, so the listener is removed through the
    // stored reference below.
    target.tvDown = null;

    view2131296676.setOnClickListener(null);
    view2131296676 = null;
  }
}
