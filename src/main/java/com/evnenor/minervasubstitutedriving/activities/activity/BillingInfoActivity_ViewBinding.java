/*
 * Connects BillingInfoActivity's views and click handlers for ButterKnife. The constructor looks
 * up seven required views into the activity's fields and routes four clickable views to its single
 * onClick method. unbind clears all of these again. Each lookup fails if its id is absent from the
 * source view, so the layout must contain every id listed. unbind works once; a second call throws
 * because target is already null.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnenor.minervasubstitutedriving.R;

public class BillingInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check there relies on this.
   */
  private BillingInfoActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296347;

  private View view2131296348;

  private View view2131296478;

  private View view2131296333;

  @UiThread
  public BillingInfoActivity_ViewBinding(BillingInfoActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillingInfoActivity_ViewBinding(final BillingInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.layout_base = Utils.findRequiredViewAsType(source, R.id.layout_base, "field 'layout_base'", LinearLayout.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_mf_time = Utils.findRequiredViewAsType(source, R.id.tv_mf_time, "field 'tv_mf_time'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    view2131296347 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks and forwards one click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_free, "method 'onClick'");
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_default, "method 'onClick'");
    view2131296333 = view;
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
    BillingInfoActivity target = this.target;
    // Guards against a second unbind after the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.layout_base = null;
    target.ed_name = null;
    target.mRecyclerView = null;
    target.tv_mf_time = null;
    target.tv_time = null;
    target.tv_price = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // click handlers.
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
  }
}
