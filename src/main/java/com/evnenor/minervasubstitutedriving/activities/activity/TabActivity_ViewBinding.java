/*
 * Binds TabActivity's tab strip and view pager fields from the layout by id, with no click
 * handling. Each lookup throws if the view is missing or has the wrong type. unbind clears both
 * fields and throws if called a second time.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.widget.NoScrollViewPager;

public class TabActivity_ViewBinding implements Unbinder {
  private TabActivity target;

  @UiThread
  public TabActivity_ViewBinding(TabActivity target) {
    // When only the activity is given, the window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabActivity_ViewBinding(TabActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the check above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
