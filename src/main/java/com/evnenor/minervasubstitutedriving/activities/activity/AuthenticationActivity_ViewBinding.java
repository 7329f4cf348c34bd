/*
 * Connects AuthenticationActivity's fields and clicks to views found under a source view, and
 * undoes this in unbind. The constructor looks up each required view and fills the name, ID, date,
 * sex and city fields. It gives the date, sex, city and submit views a debouncing listener that
 * forwards to target.onClick. Those four views are also kept in fields so unbind can remove their
 * listeners. unbind works once only, because it clears target first.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.widget.ClearTextIconEditText;

public class AuthenticationActivity_ViewBinding implements Unbinder {
    private AuthenticationActivity target;

    private View view2131296673;
    private View view2131296710;
    private View view2131296667;
    private View view2131296350;

    @UiThread
    public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
        // Uses the window's decor view as the source, so the activity's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description when the id is missing or the
        // view has a different type.
        target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", ClearTextIconEditText.class);
        target.edIdentityCard = Utils.findRequiredViewAsType(source, R.id.et_identity_card, "field 'edIdentityCard'", ClearTextIconEditText.class);
        // Date, sex and city are both bound fields and click targets. One lookup is cast into the
        // field and the same view is reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        view2131296673 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
        target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
        view2131296710 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
        target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
        view2131296667 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The submit button is only a click target and gets no field on the activity.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        view2131296350 = view;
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
        AuthenticationActivity target = this.target;
        // A second call throws here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and then the listeners leaves neither the activity nor the views
        // holding a reference to the other.
        target.edName = null;
        target.edIdentityCard = null;
        target.tvDate = null;
        target.tvSex = null;
        target.tvCity = null;

        view2131296673.setOnClickListener(null);
        view2131296673 = null;
        view2131296710.setOnClickListener(null);
        view2131296710 = null;
        view2131296667.setOnClickListener(null);
        view2131296667 = null;
        view2131296350.setOnClickListener(null);
        view2131296350 = null;
    }
}
