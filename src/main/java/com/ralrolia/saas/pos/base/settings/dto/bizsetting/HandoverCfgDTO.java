/*
 * Carries the shift-handover settings: an on/off flag, a mode string, whether open orders block
 * handover, a shift list, and daily-statement flags held twice, once in deprecated Switch fields
 * and once in Enable fields. getDefault builds a fully populated instance with every flag off, the
 * mode HANDOVER_BY_PERSON and an empty shift list. Everything else is plain get/set state with no
 * validation. Nothing keeps the deprecated and current daily-statement pairs in step, so setting
 * one pair leaves the other as it was.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import java.util.Collections;
import java.util.List;

/**
 * 交接班配置DTO
 */
public class HandoverCfgDTO extends BaseBizSettingDTO {

    /**
     * 开关
     */
    private Boolean handoverSwitch;

    /**
     * 模式
     */
    private String handoverType;

    /**
     * 存在未完成订单时,是否允许结班
     */
    private Boolean openOrderCannotHandoverSwitch;

    /**
     * 班次信息
     */
    private List<ShiftDTO> shiftList;

    /**
     * 是否开启日结
     */
    @Deprecated
    private Boolean dailyStatementSwitch;

    /**
     * 存在未结订单时,是否允许日结
     */
    @Deprecated
    private Boolean openOrderCannotDailyStatementSwitch;

    /**
     * 是否开启日结
     */
    private Boolean dailyStatementEnable;

    /**
     * 存在未结订单时,是否允许日结
     */
    private Boolean openOrderCannotDailyStatementEnable;


    /**
     * Every flag is set to false rather than left null, so callers reading the default can unbox
     * the Boolean getters without a null check; an instance from the constructor instead has every
     * field null.
     */
    public static HandoverCfgDTO getDefault() {
        HandoverCfgDTO dto = new HandoverCfgDTO();
        dto.setHandoverSwitch(Boolean.FALSE);
        dto.setHandoverType("HANDOVER_BY_PERSON");
        dto.setDailyStatementSwitch(Boolean.FALSE);
        dto.setOpenOrderCannotDailyStatementSwitch(Boolean.FALSE);
        dto.setOpenOrderCannotHandoverSwitch(Boolean.FALSE);

        // The current Enable pair gets the same false default as the deprecated Switch pair, so
        // readers of either field name see the same off value.
        dto.setOpenOrderCannotDailyStatementEnable(false);
        dto.setDailyStatementEnable(false);

        // Collections.emptyList is immutable, so code that adds shifts to a default instance must
        // first replace the list through setShiftList, or the add throws
        // UnsupportedOperationException.
        dto.setShiftList(Collections.emptyList());
        return dto;
    }

    public Boolean getDailyStatementEnable() {
        return dailyStatementEnable;
    }

    @Deprecated
    public Boolean getDailyStatementSwitch() {
        return dailyStatementSwitch;
    }

    public Boolean getHandoverSwitch() {
        return handoverSwitch;
    }

    public String getHandoverType() {
        return handoverType;
    }

    public Boolean getOpenOrderCannotDailyStatementEnable() {
        return openOrderCannotDailyStatementEnable;
    }

    @Deprecated
    public Boolean getOpenOrderCannotDailyStatementSwitch() {
        return openOrderCannotDailyStatementSwitch;
    }

    public Boolean getOpenOrderCannotHandoverSwitch() {
        return openOrderCannotHandoverSwitch;
    }

    public List<ShiftDTO> getShiftList() {
        return shiftList;
    }

    public void setDailyStatementEnable(Boolean dailyStatementEnable) {
        this.dailyStatementEnable = dailyStatementEnable;
    }

    @Deprecated
    public void setDailyStatementSwitch(Boolean dailyStatementSwitch) {
        this.dailyStatementSwitch = dailyStatementSwitch;
    }

    public void setHandoverSwitch(Boolean handoverSwitch) {
        this.handoverSwitch = handoverSwitch;
    }

    public void setHandoverType(String handoverType) {
        this.handoverType = handoverType;
    }

    public void setOpenOrderCannotDailyStatementEnable(Boolean openOrderCannotDailyStatementEnable) {
        this.openOrderCannotDailyStatementEnable = openOrderCannotDailyStatementEnable;
    }

    @Deprecated
    public void setOpenOrderCannotDailyStatementSwitch(Boolean openOrderCannotDailyStatementSwitch) {
        this.openOrderCannotDailyStatementSwitch = openOrderCannotDailyStatementSwitch;
    }

    public void setOpenOrderCannotHandoverSwitch(Boolean openOrderCannotHandoverSwitch) {
        this.openOrderCannotHandoverSwitch = openOrderCannotHandoverSwitch;
    }

    public void setShiftList(List<ShiftDTO> shiftList) {
        this.shiftList = shiftList;
    }

    @Override
    public String toString() {
        // Includes the deprecated fields and the base-class toString; the shift list prints each
        // ShiftDTO through that element's own toString.
        return "HandoverCfgDTO(super=" + super.toString() + ", handoverSwitch=" + this.getHandoverSwitch() + ", handoverType=" + this.getHandoverType() + ", openOrderCannotHandoverSwitch=" + this.getOpenOrderCannotHandoverSwitch() + ", shiftList=" + this.getShiftList() + ", openOrderCannotDailyStatementSwitch=" + this.getOpenOrderCannotDailyStatementSwitch() + ", dailyStatementSwitch=" + this.getDailyStatementSwitch() + ", openOrderCannotDailyStatementEnable=" + this.getOpenOrderCannotDailyStatementEnable() + ", dailyStatementEnable=" + this.getDailyStatementEnable() + ")";
    }
}
