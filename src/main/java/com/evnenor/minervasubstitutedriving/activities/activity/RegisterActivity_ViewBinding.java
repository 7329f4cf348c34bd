/*
 * Binds RegisterActivity's fields to views in its layout by id. It also wires the three click
 * targets to onClick and the clause checkbox to OnCheckedChangeListener. The views that carry
 * listeners are kept in fields so unbind can detach those listeners and drop every reference. The
 * activity's fields and handlers work only after the constructor has run.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.widget.ClearTextIconEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * These references exist only so unbind can remove the listeners; the checkbox has no matching
     * field in the activity.
     */
    private View getCodeView;
    private View btnRegisterView;
    private View tvContentView;

    private View cbClauseView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the decor view as the search root, so the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'mPhoneView'", ClearTextIconEditText.class);
        target.mCodeView = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCodeView'", ClearTextIconEditText.class);
        // The view is looked up first and cast afterwards, because the raw view is needed both for
        // the field and for attaching the listener.
        View view = Utils.findRequiredView(source, R.id.get_code, "field 'mGetCodeView' and method 'onClick'");
        target.mGetCodeView = Utils.castView(view, R.id.get_code, "field 'mGetCodeView'", TextView.class);
        this.getCodeView = view;
        // The debouncing listener forwards each accepted click to target.onClick with the clicked
        // view, which onClick then sorts by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", ClearTextIconEditText.class);
        target.edConfirmPwd = Utils.findRequiredViewAsType(source, R.id.ed_confirm_pwd, "field 'edConfirmPwd'", ClearTextIconEditText.class);

        View view2 = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
        target.btnRegister = Utils.castView(view2, R.id.btn_register, "field 'btnRegister'", Button.class);
        this.btnRegisterView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.tv_content, "field 'tv_content' and method 'onClick'");
        target.tv_content = Utils.castView(view3, R.id.tv_content, "field 'tv_content'", TextView.class);
        this.tvContentView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });



        // The checkbox is found only to attach a listener. The cast assumes the layout view is a
        // CompoundButton; any other type would throw a ClassCastException here.
        View view4 = Utils.findRequiredView(source, R.id.cb_clause, "method 'OnCheckedChangeListener'");
        this.cbClauseView = view4;
        ((CompoundButton) view4).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.OnCheckedChangeListener(p0, p1);
            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind call fails fast
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.mPhoneView = null;
        target.mCodeView = null;
        target.mGetCodeView = null;
        target.edPwd = null;
        target.edConfirmPwd = null;

        target.btnRegister = null;
        target.tv_content = null;

        // Removing the listeners stops any later click from calling into an activity whose fields
        // are now null.
        getCodeView.setOnClickListener(null);
        getCodeView = null;

        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;

        tvContentView.setOnClickListener(null);
        tvContentView = null;

        ((CompoundButton) cbClauseView).setOnCheckedChangeListener(null);
        cbClauseView = null;

    }
}
