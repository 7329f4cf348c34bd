/*
 * One static listener slot: setMainRefresh replaces it and onMainRefresh forwards type and message
 * to it. An event fired while the slot is null is dropped.
 */
package com.evnenor.minervasubstitutedriving.interfaces;

/**
 * The main screen's listener for socket events, e.g. a receive failure (type 2).
 */
public class MainUtils {

    private static RoundRefresh mainRefresh;

    public static void setMainRefresh(RoundRefresh refresh) {
        mainRefresh = refresh;
    }

    public static void onMainRefresh(int type, String message) {
        if (mainRefresh != null) {
            mainRefresh.onRoundRefresh(type, message);
        }
    }
}
