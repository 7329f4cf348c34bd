package com.evnenor.minervasubstitutedriving.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnenor.minervasubstitutedriving.R;

public class BillingListActivity_ViewBinding implements Unbinder {
  private BillingListActivity target;

  @UiThread
  public BillingListActivity_ViewBinding(BillingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillingListActivity_ViewBinding(BillingListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
