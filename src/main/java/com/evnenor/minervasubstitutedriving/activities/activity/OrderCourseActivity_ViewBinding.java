/*
 * Binds the order-course activity's layout views to its fields and sends clicks on seven views to
 * the activity's single onClick method, each through a debouncing listener. The constructor does
 * every lookup and wires every listener in one pass. unbind undoes this: it clears the activity's
 * fields and detaches each listener. The private view fields keep the clickable views so unbind
 * can reach them, including the two (my location, urgency) that have no field on the activity.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.evnenor.minervasubstitutedriving.R;

public class OrderCourseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a second unbind is detected.
   */
  private OrderCourseActivity target;

  /**
   * Each of these private views is kept only so unbind can remove its click listener; none is
   * exposed to the activity.
   */
  private View mBtnRightView;

  private View mBtnDhView;

  private View mBtnPhoneView;

  private View mBtnWaitView;

  private View mBtnOrderStateView;

  private View mMyLocationView;

  private View mUrgencyView;

  /**
   * Binds against the whole window's decor view, so each required id may sit anywhere in the
   * activity's window.
   */
  @UiThread
  public OrderCourseActivity_ViewBinding(OrderCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCourseActivity_ViewBinding(final OrderCourseActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // One lookup serves two purposes: the view is cast into the activity's field and also gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
    mBtnRightView = view;
    // ButterKnife's debouncing listener ignores clicks that follow too closely on an earlier one,
    // so fast repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.activity_track_service_map, "field 'mapView'", TextureMapView.class);
    view = Utils.findRequiredView(source, R.id.btn_dh, "field 'btnDh' and method 'onClick'");
    target.btnDh = Utils.castView(view, R.id.btn_dh, "field 'btnDh'", TextView.class);
    mBtnDhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone, "field 'btnPhone' and method 'onClick'");
    target.btnPhone = Utils.castView(view, R.id.btn_phone, "field 'btnPhone'", TextView.class);
    mBtnPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wait, "field 'btnWait' and method 'onClick'");
    target.btnWait = Utils.castView(view, R.id.btn_wait, "field 'btnWait'", TextView.class);
    mBtnWaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWaitTime = Utils.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'tvWaitTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_state, "field 'btnOrderState' and method 'onClick'");
    target.btnOrderState = Utils.castView(view, R.id.btn_order_state, "field 'btnOrderState'", TextView.class);
    mBtnOrderStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loading_time = Utils.findRequiredViewAsType(source, R.id.loading_time, "field 'loading_time'", LinearLayout.class);
    target.tv_loading_time = Utils.findRequiredViewAsType(source, R.id.tv_loading_time, "field 'tv_loading_time'", TextView.class);
    // This view has no activity field; only the listener is wired, and the reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_my_location, "method 'onClick'");
    mMyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_urgency, "method 'onClick'");
    mUrgencyView = view;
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
    // The field is copied to a local and nulled before any clearing, so a second call fails at the
    // check instead of clearing twice.
    OrderCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.btnRight = null;
    target.tv_distance = null;
    target.tv_price = null;
    target.mapView = null;
    target.btnDh = null;
    target.btnPhone = null;
    target.btnWait = null;
    target.tvWaitTime = null;
    target.btnOrderState = null;
    target.loading_time = null;
    target.tv_loading_time = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views stop
    // referencing it after unbind.
    mBtnRightView.setOnClickListener(null);
    mBtnRightView = null;
    mBtnDhView.setOnClickListener(null);
    mBtnDhView = null;
    mBtnPhoneView.setOnClickListener(null);
    mBtnPhoneView = null;
    mBtnWaitView.setOnClickListener(null);
    mBtnWaitView = null;
    mBtnOrderStateView.setOnClickListener(null);
    mBtnOrderStateView = null;
    mMyLocationView.setOnClickListener(null);
    mMyLocationView = null;
    mUrgencyView.setOnClickListener(null);
    mUrgencyView = null;
  }
}
