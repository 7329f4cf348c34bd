/*
 * Scrolls a RecyclerView so that item n sits at the top edge. A value of -1 means no position and
 * is ignored.
 */
package com.evnenor.minervasubstitutedriving.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class MoveToPostion{
    /**
     * 指定位置滚动到顶部
     * @param n 指定到位置
     */
    public static void moveToPosition(RecyclerView recyclerView, int n) {
        if (n != -1) {
            recyclerView.scrollToPosition(n);
            // The cast expects a LinearLayoutManager. An offset of 0 aligns the item with the top,
            // whereas scrollToPosition alone only brings it into view.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(n, 0);
        }
    }
}
