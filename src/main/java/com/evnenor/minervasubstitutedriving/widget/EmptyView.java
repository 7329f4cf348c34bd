/*
 * State view built from the empty layout; onReloadEvent returns true, where LoadingView keeps
 * AbsView's version.
 */
package com.evnenor.minervasubstitutedriving.widget;

import com.evnenor.common.widgets.load.view.AbsView;
import com.evnenor.minervasubstitutedriving.R;

public class EmptyView extends AbsView {

    @Override
    protected int onCreateView() {
        return R.layout.layout_state_empty;
    }

    @Override
    protected boolean onReloadEvent() {
        return true;
    }
}
