package com.evnenor.minervasubstitutedriving.widget;

import com.evnenor.common.widgets.load.view.AbsView;
import com.evnenor.minervasubstitutedriving.R;

/**
 * State view built from the error layout; onReloadEvent returns true, the same answer EmptyView
 * gives.
 */
public class ErrorView extends AbsView {

    @Override
    protected int onCreateView() {
        return R.layout.layout_state_error;
    }

    @Override
    protected boolean onReloadEvent() {
        return true;
    }
}
