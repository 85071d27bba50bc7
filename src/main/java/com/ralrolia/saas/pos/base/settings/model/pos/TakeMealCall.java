/*
 * Settings for calling customers when meals are ready: the report count, the auto-accept time and
 * switch, the pickup site, a screen call switch, and lists of notify channels and screen call
 * setups. equals and hashCode visit every field declared here in the same order, with the same
 * null handling, so equal objects always hash equally. Fields inherited from BaseModel take no
 * part in equals, hashCode or toString.
 */
package com.ralrolia.saas.pos.base.settings.model.pos;

import com.ralrolia.saas.pos.base.settings.common.enums.TakeMealNotifyChannelEnum;
import com.ralrolia.saas.pos.base.settings.common.enums.TakeMealSiteEnum;
import com.ralrolia.saas.pos.base.settings.dto.setting.ScreenCallDTO;
import com.ralrolia.saas.pos.base.settings.model.business.BaseModel;

import java.util.List;

/**
 * 等餐叫号配置
 */
public class TakeMealCall extends BaseModel {

    /**
     * 叫号播报次数
     */
    private Integer voiceReportTimes;

    /**
     * 默认自动接单时间
     */
    private Long autoTakeOrderTime;

    /**
     * 自动接单设置
     */
    private boolean autoTakeOrderEnable;

    /**
     * 取餐机位设置
     */
    private TakeMealSiteEnum takeMealSite;

    /**
     * 叫号提醒屏幕通知开关
     */
    private boolean screenCallEnable;

    /**
     * 消息提醒通知渠道
     */
    private List<TakeMealNotifyChannelEnum> notifyChannelList;

    /**
     * 叫号提醒屏幕通知设置
     */
    private List<ScreenCallDTO> screenCallList;

    /**
     * equals also asks the other object's canEqual. A subclass that overrides this method to
     * require its own type is then unequal to a plain TakeMealCall in both directions, which keeps
     * equality symmetric.
     */
    public boolean canEqual(Object other) {
        return other instanceof TakeMealCall;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance returns true before any field is read.
        if (o == this) {
            return true;
        }
        if (!(o instanceof TakeMealCall)) {
            return false;
        }
        TakeMealCall other = (TakeMealCall) o;
        // Called on other rather than this, so a subclass's stricter rule applies even when this
        // object is the parent type.
        if (!other.canEqual(this)) {
            return false;
        }
        Integer thisVoiceReportTimes = this.getVoiceReportTimes();
        Integer otherVoiceReportTimes = other.getVoiceReportTimes();
        // Two nulls count as equal, and null against a value is unequal; otherwise Integer.equals
        // compares the numbers by value.
        if (thisVoiceReportTimes == null ? otherVoiceReportTimes != null : !thisVoiceReportTimes.equals(otherVoiceReportTimes)) {
            return false;
        }
        Long thisAutoTakeOrderTime = this.getAutoTakeOrderTime();
        Long otherAutoTakeOrderTime = other.getAutoTakeOrderTime();
        if (thisAutoTakeOrderTime == null ? otherAutoTakeOrderTime != null : !thisAutoTakeOrderTime.equals(otherAutoTakeOrderTime)) {
            return false;
        }
        // Primitive booleans cannot be null, so they are compared directly.
        if (this.isAutoTakeOrderEnable() != other.isAutoTakeOrderEnable()) {
            return false;
        }
        TakeMealSiteEnum thisTakeMealSite = this.getTakeMealSite();
        TakeMealSiteEnum otherTakeMealSite = other.getTakeMealSite();
        // Enum equals is identity, so this matches only the same constant.
        if (thisTakeMealSite == null ? otherTakeMealSite != null : !thisTakeMealSite.equals(otherTakeMealSite)) {
            return false;
        }
        if (this.isScreenCallEnable() != other.isScreenCallEnable()) {
            return false;
        }
        List<TakeMealNotifyChannelEnum> thisNotifyChannelList = this.getNotifyChannelList();
        List<TakeMealNotifyChannelEnum> otherNotifyChannelList = other.getNotifyChannelList();
        // List.equals checks size and elements in order, so the same channels in a different order
        // make the objects unequal.
        if (thisNotifyChannelList == null ? otherNotifyChannelList != null : !thisNotifyChannelList.equals(otherNotifyChannelList)) {
            return false;
        }
        List<ScreenCallDTO> thisScreenCallList = this.getScreenCallList();
        List<ScreenCallDTO> otherScreenCallList = other.getScreenCallList();
        // Element equality here rests on ScreenCallDTO's own equals.
        if (thisScreenCallList == null ? otherScreenCallList != null : !thisScreenCallList.equals(otherScreenCallList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result*59 plus its hash: null adds 43, true adds 79 and false
        // adds 97. For a new instance with nothing set, the steps are 1*59+43=102, 102*59+43=6061,
        // 6061*59+97=357696, and so on. int overflow wraps silently, and the final value is
        // 718730126.
        final int prime = 59;
        int result = 1;
        Integer voiceReportTimes = this.getVoiceReportTimes();
        result = result * prime + (voiceReportTimes == null ? 43 : voiceReportTimes.hashCode());
        Long autoTakeOrderTime = this.getAutoTakeOrderTime();
        result = result * prime + (autoTakeOrderTime == null ? 43 : autoTakeOrderTime.hashCode());
        result = result * prime + (this.isAutoTakeOrderEnable() ? 79 : 97);
        TakeMealSiteEnum takeMealSite = this.getTakeMealSite();
        result = result * prime + (takeMealSite == null ? 43 : takeMealSite.hashCode());
        result = result * prime + (this.isScreenCallEnable() ? 79 : 97);
        List<TakeMealNotifyChannelEnum> notifyChannelList = this.getNotifyChannelList();
        result = result * prime + (notifyChannelList == null ? 43 : notifyChannelList.hashCode());
        List<ScreenCallDTO> screenCallList = this.getScreenCallList();
        result = result * prime + (screenCallList == null ? 43 : screenCallList.hashCode());
        return result;
    }

    public Long getAutoTakeOrderTime() {
        return autoTakeOrderTime;
    }

    public List<TakeMealNotifyChannelEnum> getNotifyChannelList() {
        return notifyChannelList;
    }

    public List<ScreenCallDTO> getScreenCallList() {
        return screenCallList;
    }

    public TakeMealSiteEnum getTakeMealSite() {
        return takeMealSite;
    }

    public Integer getVoiceReportTimes() {
        return voiceReportTimes;
    }

    /**
     * Primitive with a default of false; unlike the Long time field, it can never be null.
     */
    public boolean isAutoTakeOrderEnable() {
        return autoTakeOrderEnable;
    }

    public boolean isScreenCallEnable() {
        return screenCallEnable;
    }

    public void setAutoTakeOrderEnable(boolean autoTakeOrderEnable) {
        this.autoTakeOrderEnable = autoTakeOrderEnable;
    }

    public void setAutoTakeOrderTime(Long autoTakeOrderTime) {
        this.autoTakeOrderTime = autoTakeOrderTime;
    }

    public void setNotifyChannelList(List<TakeMealNotifyChannelEnum> notifyChannelList) {
        this.notifyChannelList = notifyChannelList;
    }

    public void setScreenCallEnable(boolean screenCallEnable) {
        this.screenCallEnable = screenCallEnable;
    }

    public void setScreenCallList(List<ScreenCallDTO> screenCallList) {
        this.screenCallList = screenCallList;
    }

    public void setTakeMealSite(TakeMealSiteEnum takeMealSite) {
        this.takeMealSite = takeMealSite;
    }

    public void setVoiceReportTimes(Integer voiceReportTimes) {
        this.voiceReportTimes = voiceReportTimes;
    }

    /**
     * Unlike several sibling models, this does not print BaseModel's text, and the lists print
     * through their own toString.
     */
    @Override
    public String toString() {
        return "TakeMealCall(voiceReportTimes=" + this.getVoiceReportTimes() + ", autoTakeOrderTime=" + this.getAutoTakeOrderTime() + ", autoTakeOrderEnable=" + this.isAutoTakeOrderEnable() + ", takeMealSite=" + this.getTakeMealSite() + ", screenCallEnable=" + this.isScreenCallEnable() + ", notifyChannelList=" + this.getNotifyChannelList() + ", screenCallList=" + this.getScreenCallList() + ")";
    }
}
