// Stands in for AMap's AmapRouteActivity (navigation component's page, a renderer): shows the caller's two custom views.
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stacks only the callback's custom views; unlike AMap's page, no map or route is planned or
 * drawn.
 */
public class AmapRouteActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        INaviInfoCallback callback = AmapNaviPage.getInstance().callback;
        if (callback != null) {
            View top = callback.getCustomNaviView();
            View bottom = callback.getCustomNaviBottomView();
            if (top != null) {
                layout.addView(top);
            }
            if (bottom != null) {
                layout.addView(bottom);
            }
        }
        setContentView(layout);
    }
}
