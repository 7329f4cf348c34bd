/*
 * Callback that receives each incoming message as a string.
 */
package com.evnenor.minervasubstitutedriving.socket;

public interface OnMessageReceiveListener {
    void onMessageReceived(String message);
}
