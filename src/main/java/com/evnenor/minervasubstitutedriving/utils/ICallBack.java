/*
 * A callback that reports completion with an int result code.
 */
package com.evnenor.minervasubstitutedriving.utils;

public interface ICallBack {
    void onCompleted(int code);
}
