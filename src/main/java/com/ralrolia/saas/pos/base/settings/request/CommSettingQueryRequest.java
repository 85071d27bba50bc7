/*
 * Single-key counterpart of the batch settings query: one setting key with its group id and type,
 * on top of BaseRequest's common fields.
 */
package com.ralrolia.saas.pos.base.settings.request;

import com.ralrolia.saas.pos.common.base.BaseRequest;

public class CommSettingQueryRequest extends BaseRequest {

    private String groupId;

    private String settingKey;

    /**
     * 设置类型
     */
    private String type;

    public String getGroupId() {
        return groupId;
    }

    public String getSettingKey() {
        return settingKey;
    }

    public String getType() {
        return type;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CommSettingQueryRequest() {
    }

    @Override
    public String toString() {
        // Lists type, settingKey and then groupId after the BaseRequest text.
        return "CommSettingQueryRequest(super=" + super.toString() + ", type=" + this.getType() + ", settingKey=" + this.getSettingKey() + ", groupId=" + this.getGroupId() + ")";
    }
}
