/*
 * One static listener slot with a setter, a clear that empties it, and a forwarder. After clear,
 * onPushRefresh does nothing until a new listener is set.
 */
package com.evnenor.minervasubstitutedriving.interfaces;

/**
 * The listener for pushed nearby drivers (type 1).
 */
public class RoundRefreshUtils {

    private static RoundRefresh pushRefresh;

    public static void setPushRefresh(RoundRefresh refresh) {
        pushRefresh = refresh;
    }

    public static void clear() {
        pushRefresh = null;
    }

    public static void onPushRefresh(int type, String message) {
        if (pushRefresh != null) {
            pushRefresh.onRoundRefresh(type, message);
        }
    }
}
