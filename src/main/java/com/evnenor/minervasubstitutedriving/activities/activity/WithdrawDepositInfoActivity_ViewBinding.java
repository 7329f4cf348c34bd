/*
 * Binds the ten view fields of the withdrawal details screen from its layout by ID, and nulls them
 * again on unbind. The one-argument constructor uses the window's decor view as the search root.
 * Each lookup is required, so a missing ID or a view of another type fails while binding instead
 * of leaving a null field.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnenor.minervasubstitutedriving.R;

public class WithdrawDepositInfoActivity_ViewBinding implements Unbinder {
  private WithdrawDepositInfoActivity target;

  @UiThread
  public WithdrawDepositInfoActivity_ViewBinding(WithdrawDepositInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDepositInfoActivity_ViewBinding(WithdrawDepositInfoActivity target,
      View source) {
    // Kept so unbind can find the activity whose fields it must clear.
    this.target = target;

    target.layoutBase = Utils.findRequiredViewAsType(source, R.id.layout_base, "field 'layoutBase'", LinearLayout.class);
    target.tvTimeName = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tvTimeName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOpeningBank = Utils.findRequiredViewAsType(source, R.id.tv_opening_bank, "field 'tvOpeningBank'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSxf = Utils.findRequiredViewAsType(source, R.id.tv_sxf, "field 'tvSxf'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.tv_error_content = Utils.findRequiredViewAsType(source, R.id.tv_error_content, "field 'tv_error_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDepositInfoActivity target = this.target;
    // unbind works only once: the first call nulls target, so any later call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding on to its views after unbind.
    target.layoutBase = null;
    target.tvTimeName = null;
    target.tvTime = null;
    target.tvOpeningBank = null;
    target.tvCardNo = null;
    target.tvMoney = null;
    target.tvSxf = null;
    target.tvState = null;
    target.layout_error = null;
    target.tv_error_content = null;
  }
}
