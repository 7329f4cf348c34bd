/*
 * Binds the fragment's five views by id and sends clicks on the bank field and the two buttons to
 * target.onClick; unbind reverses all of it. Each findRequired call throws if the layout lacks
 * that id or the view has another type. DebouncingOnClickListener ignores a second click that
 * arrives before the first has been handled, so rapid taps reach onClick once.
 */
package com.evnenor.minervasubstitutedriving.activities.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.widget.ClearTextIconEditText;

public class WithdrawDepositFragment_ViewBinding implements Unbinder {
  private WithdrawDepositFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View tvOpeningBankView;
  private View btnWithdrawDepositView;
  private View btnSubmitView;

  @UiThread
  public WithdrawDepositFragment_ViewBinding(final WithdrawDepositFragment target, View source) {
    this.target = target;

    View view;
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", ClearTextIconEditText.class);
    // tvOpeningBank is both a field and a click source, so one lookup serves both, and its error
    // text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_opening_bank, "field 'tvOpeningBank' and method 'onClick'");
    target.tvOpeningBank = Utils.castView(view, R.id.tv_opening_bank, "field 'tvOpeningBank'", TextView.class);
    tvOpeningBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edCardId = Utils.findRequiredViewAsType(source, R.id.ed_card_id, "field 'edCardId'", ClearTextIconEditText.class);
    target.edMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", ClearTextIconEditText.class);
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", ClearTextIconEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw_deposit, "method 'onClick'");
    btnWithdrawDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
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
    WithdrawDepositFragment target = this.target;
    // target also marks whether bindings are live, so a second unbind throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edName = null;
    target.tvOpeningBank = null;
    target.edCardId = null;
    target.edMoney = null;
    target.edPwd = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so these views no
    // longer reach it.
    tvOpeningBankView.setOnClickListener(null);
    tvOpeningBankView = null;
    btnWithdrawDepositView.setOnClickListener(null);
    btnWithdrawDepositView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
