/*
 * Binds the seven TextView fields of PersonalDetailsActivity to views in its layout by id, and
 * clears them again on unbind. The activity's fields stay null until the constructor runs.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnenor.minervasubstitutedriving.R;

public class PersonalDetailsActivity_ViewBinding implements Unbinder {
    private PersonalDetailsActivity target;

    @UiThread
    public PersonalDetailsActivity_ViewBinding(PersonalDetailsActivity target) {
        // Uses the window's decor view as the search root, so any view in the whole window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalDetailsActivity_ViewBinding(PersonalDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted field name appears in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tv_expire_time = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tv_expire_time'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalDetailsActivity target = this.target;
        // Unbinding works only once; a second call throws because target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvSex = null;
        target.tvWork = null;
        target.tvCity = null;
        target.tv_expire_time = null;
        target.tvCreateTime = null;
        target.tvId = null;
    }
}
