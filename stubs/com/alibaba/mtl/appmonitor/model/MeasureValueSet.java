/*
 * Stand-in for the AppMonitor SDK (not served): the measure values of one commit, by name.
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.HashMap;
import java.util.Map;

public class MeasureValueSet {
    public Map<String, Double> map = new HashMap<String, Double>();
}
