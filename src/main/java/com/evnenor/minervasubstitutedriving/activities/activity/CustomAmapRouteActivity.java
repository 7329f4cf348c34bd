package com.evnenor.minervasubstitutedriving.activities.activity;

import com.amap.api.navi.AmapRouteActivity;

/**
 * 高德导航组件页面，显示本单里程与价格的自定义视图
 */
public class CustomAmapRouteActivity extends AmapRouteActivity {
}
