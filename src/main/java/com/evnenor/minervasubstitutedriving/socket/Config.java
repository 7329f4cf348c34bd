/*
 * Holds shared socket settings: two error codes, a pool size, a server address and a port kept as
 * a string, and the tags that name message types. It has only constants and computes nothing.
 */
package com.evnenor.minervasubstitutedriving.socket;

public class Config {

    // <editor-fold desc="error code">
    public static class ErrorCode {

        //创建Tcp连接错误
        public static final int CREATE_TCP_ERROR = 0x01;

        //ping tcp 接口超时
        public static final int PING_TCP_TIMEOUT = 0x02;
    }
    // </editor-fold>

    public static final int POOL_SIZE = 5;

    public static final String TCP_IP = "203.0.113.10";

    public static final String TCP_PORT = "20480";

    //消息类型
    public static final String HEARTBREAK = "heartbreakA";
    public static final String MSG = "msgA";
    public static final String PING = "ping";
}
