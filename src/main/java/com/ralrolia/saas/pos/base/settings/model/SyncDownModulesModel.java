/*
 * Groups a set of module names under one Integer interval; since modules is a Set, a name added
 * twice is kept once, and interval may be null.
 */
package com.ralrolia.saas.pos.base.settings.model;

import java.util.Set;

public class SyncDownModulesModel {

    private Integer interval;

    /**
     * 模块
     */
    private Set<String> modules;

    public Integer getInterval() {
        return interval;
    }

    public Set<String> getModules() {
        return modules;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public void setModules(Set<String> modules) {
        this.modules = modules;
    }
}
