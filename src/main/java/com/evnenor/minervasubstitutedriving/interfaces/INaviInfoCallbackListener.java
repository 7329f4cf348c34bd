/*
 * Anything extending this class gets null from both custom-view hooks unless it overrides them.
 */
package com.evnenor.minervasubstitutedriving.interfaces;

import android.view.View;

import com.amap.api.navi.INaviInfoCallback;

/**
 * 导航页回调，默认不提供自定义视图
 */
public class INaviInfoCallbackListener implements INaviInfoCallback {
    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }
}
