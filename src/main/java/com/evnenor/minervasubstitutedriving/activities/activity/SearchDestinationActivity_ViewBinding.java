/*
 * Connects SearchDestinationActivity to its layout. It finds the address field and the list by id
 * and stores them in the activity's fields. It also routes taps on the back and my-location views
 * to the activity's onClick, and debounces them so quick repeat taps give one call. unbind undoes
 * all of this and may run only once.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.widget.ClearTextIconEditText;

public class SearchDestinationActivity_ViewBinding implements Unbinder {
  private SearchDestinationActivity target;

  private View destinationBackView;
  private View tvMyLocationView;

  @UiThread
  public SearchDestinationActivity_ViewBinding(SearchDestinationActivity target) {
    // When only the activity is given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDestinationActivity_ViewBinding(final SearchDestinationActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time.
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'edAddress'", ClearTextIconEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.destination_back, "method 'onClick'");
    // The view is kept so that unbind can remove its listener later.
    destinationBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_location, "method 'onClick'");
    tvMyLocationView = view;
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
    SearchDestinationActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edAddress = null;
    target.mRecyclerView = null;

    destinationBackView.setOnClickListener(null);
    destinationBackView = null;
    tvMyLocationView.setOnClickListener(null);
    tvMyLocationView = null;
  }
}
