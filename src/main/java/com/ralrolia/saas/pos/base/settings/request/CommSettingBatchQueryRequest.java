/*
 * Request body for reading several settings in one call. It carries a group id, a list of setting
 * keys and a setting type on top of BaseRequest's common fields, all through plain getters and
 * setters.
 */
package com.ralrolia.saas.pos.base.settings.request;

import com.ralrolia.saas.pos.common.base.BaseRequest;

import java.util.List;

public class CommSettingBatchQueryRequest extends BaseRequest {

    private String groupId;

    /**
     * Setting Keys
     */
    private List<String> settingKeys;

    /**
     * 设置类型
     */
    private String type;

    public String getGroupId() {
        return groupId;
    }

    public List<String> getSettingKeys() {
        return settingKeys;
    }

    public String getType() {
        return type;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSettingKeys(List<String> settingKeys) {
        this.settingKeys = settingKeys;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CommSettingBatchQueryRequest() {
    }

    @Override
    public String toString() {
        // Prints type, settingKeys and groupId after the BaseRequest text. A null settingKeys list
        // appears as "null".
        return "CommSettingBatchQueryRequest(super=" + super.toString() + ", type=" + this.getType() + ", settingKeys=" + this.getSettingKeys() + ", groupId=" + this.getGroupId() + ")";
    }
}
