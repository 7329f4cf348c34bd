/*
 * Connects ForgetPwdActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, casts it and stores it on the activity. It also routes clicks on
 * get_code and btn_forget to the activity's single onClick. unbind reverses all of this and may
 * run only once. The two click views are kept in fields only so that unbind can detach their
 * listeners.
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

import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.widget.ClearTextIconEditText;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View getCodeClickView;

  private View btnForgetClickView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted description if the id is missing or the view has a
    // different type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'mPhoneView'", ClearTextIconEditText.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCodeView'", ClearTextIconEditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'mGetCodeView' and method 'onClick'");
    target.mGetCodeView = Utils.castView(view, R.id.get_code, "field 'mGetCodeView'", TextView.class);
    getCodeClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a fast double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", ClearTextIconEditText.class);
    target.edConfirmPwd = Utils.findRequiredViewAsType(source, R.id.ed_confirm_pwd, "field 'edConfirmPwd'", ClearTextIconEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_forget, "method 'onClick'");
    btnForgetClickView = view;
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
    ForgetPwdActivity target = this.target;
    // Nulling target before clearing makes a second unbind throw instead of touching views that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.mPhoneView = null;
    target.mCodeView = null;
    target.mGetCodeView = null;
    target.edPwd = null;
    target.edConfirmPwd = null;

    // Detaching the listeners drops their references to the activity along with the view fields.
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    btnForgetClickView.setOnClickListener(null);
    btnForgetClickView = null;
  }
}
