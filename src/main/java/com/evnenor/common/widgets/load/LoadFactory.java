/*
 * A single process-wide factory that gives every registered page a new LoadManager, using the
 * default state view class set once at startup; App sets it in onCreate. If no default is set,
 * register shows no state view until the caller picks one.
 */
package com.evnenor.common.widgets.load;

import android.view.View;

import com.evnenor.common.widgets.load.core.LoadManager;
import com.evnenor.common.widgets.load.view.AbsView;

/**
 * Wraps pages in a LoadManager. The state shown right after register is set once, at start.
 */
public class LoadFactory {

    private static final LoadFactory INSTANCE = new LoadFactory();
    private Class<? extends AbsView> mDefaultView;

    public static LoadFactory getInstance() {
        return INSTANCE;
    }

    public void setDefaultView(Class<? extends AbsView> defaultView) {
        mDefaultView = defaultView;
    }

    public LoadManager register(View target, AbsView.OnReloadListener listener) {
        return new LoadManager(target, mDefaultView, listener);
    }
}
