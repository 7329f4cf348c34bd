/*
 * Read-only balance-log row: amount change, time and log type, all kept as strings with no parsing
 * here.
 */
package com.evnenor.minervasubstitutedriving.model;

public class FlowRecord {

    private String changeMoney;
    private String createtime;
    private String logType;

    public String getChangeMoney() {
        return changeMoney;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getLogType() {
        return logType;
    }
}
