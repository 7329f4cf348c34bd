/*
 * Single-method callback that every static listener holder in this package forwards its events to.
 */
package com.evnenor.minervasubstitutedriving.interfaces;

/**
 * A push for a screen: type says what happened, message carries its data. May be called off the
 * main thread.
 */
public interface RoundRefresh {
    void onRoundRefresh(int type, String message);
}
