/*
 * Extends BaseModel with the sync position for one module: the highest id and highest update time
 * recorded. Here maxId is a String, while SyncDownResult carries maxId as a Long, so values moving
 * between them need converting.
 */
package com.ralrolia.saas.pos.base.settings.model;

import com.ralrolia.saas.pos.base.settings.model.business.BaseModel;

public class SyncDownRecordModel extends BaseModel {

    private String maxId;

    private Long maxUpdateTime;

    private String moduleName;

    public String getMaxId() {
        return maxId;
    }

    public Long getMaxUpdateTime() {
        return maxUpdateTime;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public void setMaxUpdateTime(Long maxUpdateTime) {
        this.maxUpdateTime = maxUpdateTime;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
