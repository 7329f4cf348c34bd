/*
 * Adds a DataBean list to the fields inherited from DriverWorkbench; no code here sets the list.
 */
package com.evnenor.minervasubstitutedriving.model;

import java.util.List;

/**
 * Driver/driverWorkbench: the workbench totals plus one row per pay type.
 */
public class WorkBench extends DriverWorkbench {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }
}
