// Stands in for SmartRefreshLayout 1.0.x RefreshLayout: the calls a refresh/load-more handler makes.
package com.scwang.smartrefresh.layout.api;

/**
 * Just two of the library's many methods are declared here.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
