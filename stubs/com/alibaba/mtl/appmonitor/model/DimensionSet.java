/*
 * Stand-in for the AppMonitor SDK (not served): the dimension names registered for a monitor point.
 * A value set is valid when it holds a value for every registered name.
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class DimensionSet {
    public List<String> dimensions = new ArrayList<String>();

    public boolean valid(DimensionValueSet values) {
        return values == null ? dimensions.isEmpty() : values.map.keySet().containsAll(dimensions);
    }
}
