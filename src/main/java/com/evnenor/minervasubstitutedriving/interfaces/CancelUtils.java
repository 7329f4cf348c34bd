/*
 * Holds three independent static listener slots. The setters fill them and the on… methods fire
 * them. Each slot keeps only the last listener set. Firing an empty slot does nothing, so an event
 * sent before a screen registers is dropped, not queued.
 */
package com.evnenor.minervasubstitutedriving.interfaces;

/**
 * One listener each for the customer's cancel (30), the customer's payment (40) and the driver's
 * WeChat payment result (1); the last one set wins.
 */
public class CancelUtils {

    /**
     * These are static, so a listener stays referenced until a setter replaces it; this class has
     * no method that empties a slot.
     */
    private static RoundRefresh cancelRefresh;
    private static RoundRefresh payRefresh;
    private static RoundRefresh wxPayRefresh;

    public static void setCancelRefresh(RoundRefresh refresh) {
        cancelRefresh = refresh;
    }

    public static void setPayRefresh(RoundRefresh refresh) {
        payRefresh = refresh;
    }

    public static void setWxPayRefresh(RoundRefresh refresh) {
        wxPayRefresh = refresh;
    }

    public static void onCancelRefresh(int type, String message) {
        if (cancelRefresh != null) {
            cancelRefresh.onRoundRefresh(type, message);
        }
    }

    public static void onPayRefresh(int type, String message) {
        if (payRefresh != null) {
            payRefresh.onRoundRefresh(type, message);
        }
    }

    public static void onWxPayRefresh(int type, String message) {
        if (wxPayRefresh != null) {
            wxPayRefresh.onRoundRefresh(type, message);
        }
    }
}
