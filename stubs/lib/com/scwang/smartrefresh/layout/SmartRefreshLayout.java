// Stands in for SmartRefreshLayout 1.0.x: hosts one content child; pulling it down at its top
// refreshes, pushing it up at its bottom loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int PULL_DP = 80;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing, loading, atTop, atBottom;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    /**
     * Only the flag is cleared here; the library also closes the header.
     */
    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getChildCount() > 0) {
            downY = ev.getY();
            atTop = !getChildAt(0).canScrollVertically(-1);
            atBottom = !getChildAt(0).canScrollVertically(1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // The gesture fires only when the finger lifts, with no header, footer or animation;
            // the library drags these into view during the pull.
            float pulled = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
            if (pulled > PULL_DP && atTop && refreshListener != null && !refreshing) {
                refreshing = true;
                refreshListener.onRefresh(this);
            } else if (pulled < -PULL_DP && atBottom && loadmoreListener != null && !loading) {
                loading = true;
                loadmoreListener.onLoadmore(this);
            }
        }
        super.dispatchTouchEvent(ev);
        return true;
    }
}
