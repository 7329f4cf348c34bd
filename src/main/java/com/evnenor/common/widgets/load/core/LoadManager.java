/*
 * Swaps a page view for a FrameLayout that holds the page and its state views, then switches
 * visibility so exactly one child shows at a time. State views are built once per AbsView class,
 * through its no-arg constructor, and cached in mStateViews. showSuccessView brings the original
 * page back.
 */
package com.evnenor.common.widgets.load.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evnenor.common.widgets.load.view.AbsView;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts a container in the target's place in its parent, holding the target and its state views,
 * and shows one of them at a time. Calls from other threads are posted to the main thread.
 */
public class LoadManager {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<Class<? extends AbsView>, View> mStateViews = new HashMap<>();
    private final FrameLayout mContainer;
    private final View mTarget;
    private final AbsView.OnReloadListener mListener;

    public LoadManager(View target, Class<? extends AbsView> defaultView, AbsView.OnReloadListener listener) {
        mTarget = target;
        mListener = listener;
        mContainer = new FrameLayout(target.getContext());
        // The target must already have a parent; a detached view makes the lines below throw
        // NullPointerException.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The target is removed first because a view can have only one parent. The container then
        // takes the target's index and layout params, so the surrounding layout is unchanged.
        parent.removeViewAt(index);
        // The target fills the container as its first child, and state views are stacked after it.
        mContainer.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(mContainer, index, params);
        if (defaultView != null) {
            showStateView(defaultView);
        }
    }

    public void showStateView(final Class<? extends AbsView> state) {
        // Views may only be changed on the main thread, so calls from other threads come back into
        // this method through the main Handler.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showStateView(state);
                }
            });
            return;
        }
        View view = mStateViews.get(state);
        if (view == null) {
            try {
                view = state.getConstructor().newInstance().getView(mContainer, mListener);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            mStateViews.put(state, view);
            // Added only once per class, so later calls reuse the same view along with its click
            // listener.
            mContainer.addView(view);
        }
        show(view);
    }

    public void showSuccessView() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showSuccessView();
                }
            });
            return;
        }
        show(mTarget);
    }

    private void show(View visible) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View child = mContainer.getChildAt(i);
            // GONE rather than INVISIBLE also leaves hidden children out of measuring and layout.
            child.setVisibility(child == visible ? View.VISIBLE : View.GONE);
        }
    }
}
