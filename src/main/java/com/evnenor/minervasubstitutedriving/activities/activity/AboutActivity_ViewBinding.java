/*
 * Connects AboutActivity's version field and three clickable views to views found under a source
 * view, and undoes this in unbind. The constructor looks up each required view, fills mTVVersion,
 * and gives each clickable view a debouncing listener that forwards to target.onClick. The three
 * views are kept in fields so that unbind can later detach their listeners. unbind works once
 * only: it clears target first, so a second call throws.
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

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View view2131296352;
    private View view2131296739;
    private View view2131296335;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the source, so the activity's content must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description appears in the error raised when the id is missing or the view
        // has another type.
        target.mTVVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTVVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_update_version, "method 'onClick'");
        view2131296352 = view;
        // A debouncing listener filters rapid repeated taps before calling onClick with the tapped
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.version, "method 'onClick'");
        view2131296739 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
        view2131296335 = view;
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
        AboutActivity target = this.target;
        // Guards against a second unbind, since target is set to null right after.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTVVersion = null;

        // Removing each listener and dropping the view lets the activity go without views still
        // pointing back at it.
        view2131296352.setOnClickListener(null);
        view2131296352 = null;
        view2131296739.setOnClickListener(null);
        view2131296739 = null;
        view2131296335.setOnClickListener(null);
        view2131296335 = null;
    }
}
