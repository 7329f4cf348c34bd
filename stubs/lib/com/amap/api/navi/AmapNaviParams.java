// Stands in for AMap's AmapNaviParams (navigation component's request; the stand-in route page plans nothing, so nothing is kept).
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    public AmapNaviParams(Poi end) {
    }

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType) {
    }

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
    }

    public void setShowExitNaviDialog(boolean showExitNaviDialog) {
    }

    public void setTheme(AmapNaviTheme theme) {
    }

    public void setRouteStrategy(int routeStrategy) {
    }

    public void setMultipleRouteNaviMode(boolean multipleRouteNaviMode) {
    }
}
