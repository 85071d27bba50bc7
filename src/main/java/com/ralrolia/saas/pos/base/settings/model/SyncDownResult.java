/*
 * Carries one batch of rows of any type T for the module named by module, together with the
 * highest id and highest update time in that batch. All fields are boxed or references, so any of
 * them may be null when unset.
 */
package com.ralrolia.saas.pos.base.settings.model;

import java.util.List;

public class SyncDownResult<T> {

    private List<T> data;

    private Long maxId;

    private Long maxUpdateTime;

    private String module;

    public List<T> getData() {
        return data;
    }

    public Long getMaxId() {
        return maxId;
    }

    public Long getMaxUpdateTime() {
        return maxUpdateTime;
    }

    public String getModule() {
        return module;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setMaxId(Long maxId) {
        this.maxId = maxId;
    }

    public void setMaxUpdateTime(Long maxUpdateTime) {
        this.maxUpdateTime = maxUpdateTime;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
