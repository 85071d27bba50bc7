/*
 * Notification settings for orders or menus: a message type string, two Boolean prompt switches
 * and a list of SimpleConfig entries for the trigger conditions. The type is a free string, so any
 * value is accepted. toString lists BaseModel's text first, then the fields.
 */
package com.ralrolia.saas.pos.base.settings.model.pos;

import com.ralrolia.saas.pos.base.settings.model.business.BaseModel;

import java.util.List;

/**
 * 订单/菜单通知
 */
public class NotifyConfig extends BaseModel {

    // 消息类型：弹窗消息 | 消息中心
    private String type;

    // 语音提示
    private Boolean voiceWarn;

    /**
     * 消息中心
     */
    private Boolean messageWarn;

    // 通知触发时机：新订单提醒(新订单) | 订单变更提醒
    private List<SimpleConfig> settingList;

    /**
     * Boolean wrapper, so null means unset and must be told apart from false before unboxing.
     */
    public Boolean getMessageWarn() {
        return messageWarn;
    }

    public List<SimpleConfig> getSettingList() {
        return settingList;
    }

    public String getType() {
        return type;
    }

    public Boolean getVoiceWarn() {
        return voiceWarn;
    }

    public void setMessageWarn(Boolean messageWarn) {
        this.messageWarn = messageWarn;
    }

    public void setSettingList(List<SimpleConfig> settingList) {
        this.settingList = settingList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoiceWarn(Boolean voiceWarn) {
        this.voiceWarn = voiceWarn;
    }

    /**
     * Prints messageWarn before voiceWarn, which is not the order of the field declarations; any
     * reader of this text sees the order written here.
     */
    @Override
    public String toString() {
        return "NotifyConfig(super=" + super.toString() + ", type=" + this.getType() + ", messageWarn=" + this.getMessageWarn() + ", voiceWarn=" + this.getVoiceWarn() + ", settingList=" + this.getSettingList() + ")";
    }
}
