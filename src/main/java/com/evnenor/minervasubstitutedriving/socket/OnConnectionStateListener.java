/*
 * Callback for a connection attempt: it reports success, or failure with an int error code.
 */
package com.evnenor.minervasubstitutedriving.socket;

public interface OnConnectionStateListener {
    void onSuccess();

    void onFailed(int errorCode);
}
