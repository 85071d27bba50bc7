package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import com.ralrolia.saas.pos.base.settings.dto.setting.TimeRangeDTO;

import java.util.List;

/**
 * 安全码设置
 */
public class SecCodeDTO {
    /** 自动接单 **/
    public Boolean autoAccept = Boolean.FALSE;

    /** 禁用时间 **/
    public List<TimeRangeDTO> timeRanges;
}
