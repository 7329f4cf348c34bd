/*
 * Wires UpdatePwdActivity's three password fields and its OK button to the views in its layout,
 * and releases them again. The constructor looks up each view by id and fails if a view is missing
 * or has the wrong type. It writes the views into the activity's package-visible fields and routes
 * button clicks to target.onClick. unbind clears those fields and the listener, and may run only
 * once.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.widget.ClearTextIconEditText;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  private View view2131296340;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEditOlodPwd = Utils.findRequiredViewAsType(source, R.id.edit_old_pwd, "field 'mEditOlodPwd'", ClearTextIconEditText.class);
    target.mEditNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd, "field 'mEditNewPwd'", ClearTextIconEditText.class);
    target.mEditConfirm = Utils.findRequiredViewAsType(source, R.id.edit_confirm_pwd, "field 'mEditConfirm'", ClearTextIconEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view2131296340 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap cannot send two update requests.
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
    UpdatePwdActivity target = this.target;
    // A second unbind call throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditOlodPwd = null;
    target.mEditNewPwd = null;
    target.mEditConfirm = null;

    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
