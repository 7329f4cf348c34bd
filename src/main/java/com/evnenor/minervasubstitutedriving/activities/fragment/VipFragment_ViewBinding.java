/*
 * Connects VipFragment's four view fields to the inflated layout and routes taps on tv_pay and
 * btn_pay to VipFragment.onClick. unbind nulls those fields and detaches both listeners, and
 * calling it a second time throws.
 */
package com.evnenor.minervasubstitutedriving.activities.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnenor.minervasubstitutedriving.R;

public class VipFragment_ViewBinding implements Unbinder {
  private VipFragment target;

  /**
   * Holds the tv_pay view so unbind can remove its listener.
   */
  private View view2131296702;

  /**
   * Holds the btn_pay view for the same reason.
   */
  private View view2131296343;

  @UiThread
  public VipFragment_ViewBinding(final VipFragment target, View source) {
    this.target = target;

    View view;
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.tv_vip_time = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tv_vip_time'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.recycler_view_pay = Utils.findRequiredViewAsType(source, R.id.recycler_view_pay, "field 'recycler_view_pay'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    view2131296702 = view;
    // The debouncing listener drops a repeat tap that arrives while the previous click is still
    // being delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    view2131296343 = view;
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
    VipFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.tv_vip_time = null;
    target.mRecyclerView = null;
    target.recycler_view_pay = null;

    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
  }
}
