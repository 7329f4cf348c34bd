/*
 * Binds OrderGatheringActivity's view fields to views found by id under a root view, and sends
 * taps on five views to the activity's single onClick, which has to tell them apart by view id.
 * Three of the clickable views also fill fields. btn_wx and btn_index only get a listener and are
 * reachable afterwards only through this binding's private fields. unbind nulls the target first,
 * then every field, then removes the five listeners through the saved views, and it throws if
 * called a second time.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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

public class OrderGatheringActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check at the top of unbind relies on this.
   */
  private OrderGatheringActivity target;

  /**
   * Saved so unbind can detach the listener after target.btnPayType is already null.
   */
  private View btnPayTypeView;

  private View tvExtraChargesView;

  private View tvAllInCostView;

  /**
   * btn_wx and btn_index have no activity field, so these references are the only way unbind can
   * reach their listeners.
   */
  private View btnWxView;

  private View btnIndexView;

  /**
   * Searches the window decor view, so the activity's content must already be set or the first
   * required lookup throws.
   */
  @UiThread
  public OrderGatheringActivity_ViewBinding(OrderGatheringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderGatheringActivity_ViewBinding(final OrderGatheringActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws right away; the quoted text only names the
    // field in that error.
    target.layoutBase = Utils.findRequiredViewAsType(source, R.id.layout_base, "field 'layoutBase'", RelativeLayout.class);
    target.layoutWait = Utils.findRequiredViewAsType(source, R.id.layout_wait, "field 'layoutWait'", LinearLayout.class);
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tvWait'", TextView.class);
    target.layoutZc = Utils.findRequiredViewAsType(source, R.id.layout_zc, "field 'layoutZc'", LinearLayout.class);
    target.textureMapView = Utils.findRequiredViewAsType(source, R.id.tmv_track, "field 'textureMapView'", TextureMapView.class);
    // castView throws if the view under btn_xj is not a TextView, which is the declared type of
    // btnPayType.
    view = Utils.findRequiredView(source, R.id.btn_xj, "field 'btnPayType' and method 'onClick'");
    target.btnPayType = Utils.castView(view, R.id.btn_xj, "field 'btnPayType'", TextView.class);
    btnPayTypeView = view;
    // The debouncing listener passes one tap to onClick and drops further taps until the main
    // thread has run once more. It captures target, which keeps the view tied to the activity
    // until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.table_layout = Utils.findRequiredViewAsType(source, R.id.table_layout, "field 'table_layout'", TableLayout.class);
    target.tvStartMoney = Utils.findRequiredViewAsType(source, R.id.tv_start_money, "field 'tvStartMoney'", TextView.class);
    target.tvBeyondMoney = Utils.findRequiredViewAsType(source, R.id.tv_beyond_money, "field 'tvBeyondMoney'", TextView.class);
    target.tvAwait = Utils.findRequiredViewAsType(source, R.id.tv_await, "field 'tvAwait'", TextView.class);
    target.tvExtraChargesName = Utils.findRequiredViewAsType(source, R.id.tv_extra_charges_name, "field 'tvExtraChargesName'", TextView.class);
    // tv_extra_charges is clickable here, while tv_extra_charges_name just above is bound only as
    // a field.
    view = Utils.findRequiredView(source, R.id.tv_extra_charges, "field 'tvExtraCharges' and method 'onClick'");
    target.tvExtraCharges = Utils.castView(view, R.id.tv_extra_charges, "field 'tvExtraCharges'", TextView.class);
    tvExtraChargesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    target.tv_end_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    target.tv_await_price = Utils.findRequiredViewAsType(source, R.id.tv_await_price, "field 'tv_await_price'", TextView.class);
    // A lookup with no field: the view must still exist under source, but only its listener is
    // installed.
    view = Utils.findRequiredView(source, R.id.btn_wx, "method 'onClick'");
    btnWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_index, "method 'onClick'");
    btnIndexView = view;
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
    OrderGatheringActivity target = this.target;
    // Nulling target before clearing anything makes a second call throw rather than clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBase = null;
    target.layoutWait = null;
    target.tvWait = null;
    target.layoutZc = null;
    target.textureMapView = null;
    target.btnPayType = null;
    target.table_layout = null;
    target.tvStartMoney = null;
    target.tvBeyondMoney = null;
    target.tvAwait = null;
    target.tvExtraChargesName = null;
    target.tvExtraCharges = null;
    target.tvAllInCost = null;
    target.tableRow = null;
    target.tvSubsidyName = null;
    target.tvSubsidyPrice = null;
    target.tv_order_number = null;
    target.tv_time = null;
    target.tv_start_address = null;
    target.tv_end_address = null;
    target.tv_await_price = null;

    // Listeners are removed through the saved views, since each one holds the activity and the
    // target fields are already null at this point.
    btnPayTypeView.setOnClickListener(null);
    btnPayTypeView = null;
    tvExtraChargesView.setOnClickListener(null);
    tvExtraChargesView = null;
    tvAllInCostView.setOnClickListener(null);
    tvAllInCostView = null;
    btnWxView.setOnClickListener(null);
    btnWxView = null;
    btnIndexView.setOnClickListener(null);
    btnIndexView = null;
  }
}
