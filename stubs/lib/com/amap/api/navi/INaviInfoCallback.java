// Stands in for AMap's INaviInfoCallback (navigation component callback; the stand-in page only asks for the custom views).
package com.amap.api.navi;

import android.view.View;

public interface INaviInfoCallback {
    View getCustomNaviView();

    View getCustomNaviBottomView();
}
