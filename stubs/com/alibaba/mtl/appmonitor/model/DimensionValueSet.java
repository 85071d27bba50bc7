/*
 * Stand-in for the AppMonitor SDK (not served): the dimension values of one commit, by name.
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.HashMap;
import java.util.Map;

public class DimensionValueSet {
    public Map<String, String> map = new HashMap<String, String>();
}
