/*
 * Looks up the badge screen's layout, three text views and circular portrait by ID and assigns
 * them to the activity's fields. unbind nulls them so the activity no longer holds its views.
 * Every lookup is required, so a missing or wrongly typed view fails at bind time.
 */
package com.evnenor.minervasubstitutedriving.activities.activity.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnenor.common.widgets.CircleImageView;
import com.evnenor.minervasubstitutedriving.R;

public class DialogBadgeActivity_ViewBinding implements Unbinder {
  private DialogBadgeActivity target;

  @UiThread
  public DialogBadgeActivity_ViewBinding(DialogBadgeActivity target) {
    // Without an explicit root, the whole window's decor view is searched, so this must run after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogBadgeActivity_ViewBinding(DialogBadgeActivity target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_base, "field 'layout'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJl = Utils.findRequiredViewAsType(source, R.id.tv_jl, "field 'tvJl'", TextView.class);
    target.tvGh = Utils.findRequiredViewAsType(source, R.id.tv_gh, "field 'tvGh'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'circleImageView'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogBadgeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tvName = null;
    target.tvJl = null;
    target.tvGh = null;
    target.circleImageView = null;
  }
}
