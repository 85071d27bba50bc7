/*
 * Stand-in for the AppMonitor SDK (not served): the measure names registered for a monitor point.
 * A value set is valid when it holds a value for every registered name.
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class MeasureSet {
    public List<String> measures = new ArrayList<String>();

    public boolean valid(MeasureValueSet values) {
        return values == null ? measures.isEmpty() : values.map.keySet().containsAll(measures);
    }
}
