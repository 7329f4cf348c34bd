/*
 * Turns a subclass's layout into a state view. When the subclass opts in and a listener is given,
 * the whole view becomes a tap target that asks for a reload.
 */
package com.evnenor.common.widgets.load.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A state view (loading, empty, error) shown by LoadManager in place of a page's content. Each
 * subclass needs a public no-arg constructor: LoadManager makes one instance per page.
 */
public abstract class AbsView {

    /**
     * The layout of this state.
     */
    protected abstract int onCreateView();

    /**
     * Whether a tap on this state calls OnReloadListener.onReload.
     */
    protected boolean onReloadEvent() {
        return false;
    }

    public View getView(ViewGroup parent, final OnReloadListener listener) {
        // Inflated against the container but not attached (false), so the layout's own params
        // apply and LoadManager can add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
        // Both checks are needed: onReloadEvent is false by default, and a null listener leaves
        // the view with no click handler.
        if (onReloadEvent() && listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReload(v);
                }
            });
        }
        return view;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
