/*
 * Connects BalanceFragment's annotated fields and its onClick method to the views under a layout
 * root. The constructor looks up four required views into the fragment's fields and attaches
 * debouncing click listeners to tv_pay and btn_pay, both calling target.onClick. unbind reverses
 * this: it nulls the fields and detaches both listeners, and a second call throws
 * IllegalStateException.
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

public class BalanceFragment_ViewBinding implements Unbinder {
  private BalanceFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131296702;

  private View view2131296343;

  @UiThread
  public BalanceFragment_ViewBinding(final BalanceFragment target, View source) {
    this.target = target;

    View view;
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.recycler_view_pay = Utils.findRequiredViewAsType(source, R.id.recycler_view_pay, "field 'recycler_view_pay'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceFragment target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_balance = null;
    target.scroll_view = null;
    target.mRecyclerView = null;
    target.recycler_view_pay = null;

    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
  }
}
