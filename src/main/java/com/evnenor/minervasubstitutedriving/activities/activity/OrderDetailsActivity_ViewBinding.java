/*
 * Binds OrderDetailsActivity's view fields to views found by id under a root view, and routes taps
 * on three of them to the activity's single onClick. The constructor fills every field and
 * installs the listeners. unbind reverses both, and it can run only once per binding. The three
 * clickable views are also held here, so their listeners can still be removed after the activity's
 * fields have been nulled.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.evnenor.minervasubstitutedriving.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that is how a second
   * unbind is detected.
   */
  private OrderDetailsActivity target;

  /**
   * Kept beside target.btnTest because unbind clears that field before it removes the click
   * listener.
   */
  private View btnTestView;

  private View tvAllInCostView;

  private View tvOrderNumberView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set; otherwise the first required lookup fails.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class. The quoted text is used only to name the field in that error.
    target.layoutBase = Utils.findRequiredViewAsType(source, R.id.layout_base, "field 'layoutBase'", RelativeLayout.class);
    target.layoutWait = Utils.findRequiredViewAsType(source, R.id.layout_wait, "field 'layoutWait'", LinearLayout.class);
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tvWait'", TextView.class);
    target.layoutZc = Utils.findRequiredViewAsType(source, R.id.layout_zc, "field 'layoutZc'", LinearLayout.class);
    target.textureMapView = Utils.findRequiredViewAsType(source, R.id.tmv_track, "field 'textureMapView'", TextureMapView.class);
    // A clickable view is fetched once, cast for the activity field, kept in a private field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onClick'");
    target.btnTest = Utils.castView(view, R.id.btn_test, "field 'btnTest'", Button.class);
    btnTestView = view;
    // ButterKnife's debouncing listener passes one tap to onClick and drops further taps until the
    // main thread has run once more, so a quick double tap calls onClick once. The anonymous class
    // captures target, which ties the view to the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStartMoney = Utils.findRequiredViewAsType(source, R.id.tv_start_money, "field 'tvStartMoney'", TextView.class);
    target.tvBeyondMoney = Utils.findRequiredViewAsType(source, R.id.tv_beyond_money, "field 'tvBeyondMoney'", TextView.class);
    target.tvAwait = Utils.findRequiredViewAsType(source, R.id.tv_await, "field 'tvAwait'", TextView.class);
    target.tvExtraCharges = Utils.findRequiredViewAsType(source, R.id.tv_extra_charges, "field 'tvExtraCharges'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_in_cost, "field 'tvAllInCost' and method 'onClick'");
    target.tvAllInCost = Utils.castView(view, R.id.tv_all_in_cost, "field 'tvAllInCost'", TextView.class);
    tvAllInCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tableRow = Utils.findRequiredViewAsType(source, R.id.tr_view, "field 'tableRow'", TableRow.class);
    target.tvSubsidyName = Utils.findRequiredViewAsType(source, R.id.tv_subsidy_name, "field 'tvSubsidyName'", TextView.class);
    target.tvSubsidyPrice = Utils.findRequiredViewAsType(source, R.id.tv_subsidy_price, "field 'tvSubsidyPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number' and method 'onClick'");
    target.tv_order_number = Utils.castView(view, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    tvOrderNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    target.tv_end_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    target.table_layout = Utils.findRequiredViewAsType(source, R.id.table_layout, "field 'table_layout'", TableLayout.class);
    target.tv_await_price = Utils.findRequiredViewAsType(source, R.id.tv_await_price, "field 'tv_await_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field first, so a repeat call throws
    // IllegalStateException instead of clearing twice.
    OrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its views; reading them after unbind gives
    // null.
    target.layoutBase = null;
    target.layoutWait = null;
    target.tvWait = null;
    target.layoutZc = null;
    target.textureMapView = null;
    target.btnTest = null;
    target.tvStartMoney = null;
    target.tvBeyondMoney = null;
    target.tvAwait = null;
    target.tvExtraCharges = null;
    target.tvAllInCost = null;
    target.tableRow = null;
    target.tvSubsidyName = null;
    target.tvSubsidyPrice = null;
    target.tv_order_number = null;
    target.tv_time = null;
    target.tv_start_address = null;
    target.tv_end_address = null;
    target.table_layout = null;
    target.tv_await_price = null;

    // Listeners are removed through the saved views because each anonymous listener holds the
    // activity, which the views would otherwise keep reachable.
    btnTestView.setOnClickListener(null);
    btnTestView = null;
    tvAllInCostView.setOnClickListener(null);
    tvAllInCostView = null;
    tvOrderNumberView.setOnClickListener(null);
    tvOrderNumberView = null;
  }
}
