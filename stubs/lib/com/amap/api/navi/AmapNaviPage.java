// Stands in for AMap's AmapNaviPage (navigation component: opens the given route activity).
package com.amap.api.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();
    INaviInfoCallback callback;

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores params, unlike the real component, which routes by them.
     */
    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback,
                                  Class<? extends AmapRouteActivity> activity) {
        this.callback = callback;
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
